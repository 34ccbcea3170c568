/*
 * The screen collects an issue description and up to three image attachments, then sends the
 * report through the view model. Taps on the bottom button feed the view model's sendTrigger, and
 * the outcome of each attempt is shared between a success path and a failure path, each showing
 * its own result dialog. The view model's buttonLoadingIndicator is the shared state: it drives
 * the enabled state of the description field and of the menu item, and its valid flag follows
 * whether the description is non-blank. Menu subscriptions live in their own container, which is
 * rebuilt whenever the menu is created.
 */
package md.medici.medici.main.helpAndSupport.reportAnIssue

import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.databinding.ActivityReportAnIssueBinding
import md.medici.medici.picker.MediaPickerComposer
import md.medici.medici.picker.MediaSource
import md.medici.medici.picker.MediaSourcePermissionComposer
import md.medici.medici.resultDialog.ResultDialog
import md.medici.medici.utils.FilesChooser
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.ComposeAttachmentAdapterModel
import md.medici.medici.utils.recyclerView.ComposeAttachmentItemLayout
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.MenuEnabledComposer
import md.medici.medici.utils.rx.MenuVisibilityComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.VisibilityComposer

class ReportAnIssueActivity : MediciActivity<ActivityReportAnIssueBinding, ReportAnIssueViewModel>
    (
        ReportAnIssueViewModel::class.java,
        ActivityReportAnIssueBinding::inflate
){

    /**
     * Once the file list reaches this size, the action_report item is hidden; with 2 files 2 < 3
     * shows it, and with 3 files it is hidden.
     */
    private val maxAttachmentsCount = 3

    /**
     * Holds only subscriptions bound to the current Menu, so they can be dropped on re-inflation
     * without touching the screen's other subscriptions.
     */
    private val menuDisposable = CompositeDisposable()
    private val attachmentsAdapter: MediciAdapter<ComposeAttachmentItemLayout> =
            MediciAdapter(ComposeAttachmentItemLayout.Companion::inflate)

    private val filesChooser by lazy { FilesChooser(this) }

    override fun initView() {
        configureToolbar(binding.toolbar)
        subscribeSend()
        setupAttachments()

        viewModel.buttonLoadingIndicator.observeLoading()
                .compose(EnabledComposer(binding.descriptionTextEdit, true))
                .subscribe()
                .addTo(disposables)

        viewModel.activityIndicator
                .subscribe(viewModel.buttonLoadingIndicator)
                .addTo(disposables)

        // Registering the menu container in disposables also disposes any menu subscriptions when
        // the screen's subscriptions are disposed.
        menuDisposable.addTo(disposables)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_report, menu)
        // Cleared before subscribing again, so a recreated menu does not leave earlier
        // subscriptions driving a stale Menu instance.
        menuDisposable.clear()

        viewModel.buttonLoadingIndicator.observeLoading()
                .compose(MenuEnabledComposer(menu, R.id.action_report, true))
                .subscribe()
                .addTo(menuDisposable)

        viewModel.files
                .map { files -> files.size < maxAttachmentsCount }
                .compose(MenuVisibilityComposer(menu, R.id.action_report))
                .subscribe()
                .addTo(menuDisposable)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_report) {
            // Each tap starts a fresh picker chain, and every FileMeta it emits is added to the
            // view model's file list.
            chooseImage().subscribe {
                viewModel.addFile(it)
            }.addTo(disposables)

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun subscribeSend() {
        binding.buttonPanel.button.clicks().subscribe(viewModel.sendTrigger::onNext).addTo(disposables)

        // Shared so that the success and failure branches react to a single send attempt
        val sendSuccess = viewModel.sendTrigger
                .flatMap {
                    // Failures map to false instead of propagating, so one failed send does not
                    // terminate the sendTrigger stream, and later taps or retries still reach
                    // sendReport.
                    viewModel.sendReport().map { true }.onErrorReturnItem(false)
                }.share()

        // On success, the user's current email is fetched and shown in the sent dialog.
        sendSuccess.filter { it }
                .flatMap {
                    viewModel.getCurrentEmail()
                }
                .flatMap { email ->
                    ResultDialog(
                            this,
                            ReportAnIssueDialogResult.ReportSent(this, email)
                    )
                }.catchErrorJustComplete(errorHandler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A Done choice closes the screen, and ReportAnotherIssue resets the form
                    // while staying on the screen.
                    when (it) {
                        is ReportAnIssueDialogAction.Done -> {
                            finish()
                        }
                        is ReportAnIssueDialogAction.ReportAnotherIssue -> {
                            viewModel.clearData()
                        }
                        else -> {}
                    }
                }.addTo(disposables)

        // On failure, the user may retry the send or close the screen; other dialog actions are
        // ignored.
        sendSuccess.filter { !it }
                .flatMap {
                    ResultDialog(this, ReportAnIssueDialogResult.ReportNotSent(this))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { action ->
                    when (action) {
                        is ReportAnIssueDialogAction.Retry -> {
                            viewModel.retryReportSending()
                        }
                        is ReportAnIssueDialogAction.Close -> {
                            finish()
                        }
                        else -> {}
                    }
                }.addTo(disposables)

        RxBindings.twoWayBinding(binding.descriptionTextEdit, viewModel.description).addTo(disposables)

        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter).addTo(disposables)

        // A blank or whitespace-only description marks the indicator invalid, e.g. "   " gives
        // false.
        viewModel.description
                .map { !it.isBlank() }
                .subscribe {
                    viewModel.buttonLoadingIndicator.valid = it
                }.addTo(disposables)

    }

    private fun setupAttachments() {
        // Attachments are laid out four per row.
        binding.attachmentsRecyclerView.layoutManager = GridLayoutManager(this, 4)
        binding.attachmentsRecyclerView.adapter = attachmentsAdapter

        viewModel.files.subscribe {
            attachmentsAdapter.update(ComposeAttachmentAdapterModel(this, it) {
                // Removal taps are ignored while a send is loading, so the attachment list cannot
                // change during an upload.
                if (!viewModel.buttonLoadingIndicator.loading) { viewModel.removeFile(it) }
            })
        }.addTo(disposables)

        // The attachments label is shown only while at least one file is attached.
        viewModel.files
                .map { files -> !files.isEmpty() }
                .compose(VisibilityComposer(binding.attachmentsTextView))
                .subscribe()
                .addTo(disposables)
    }

    /**
     * A single image source passes through the permission composer before the picker composer.
     */
    private fun chooseImage(): Observable<FileMeta> =
            Observable.just(MediaSource.Image())
                    .compose(MediaSourcePermissionComposer(this))
                    .compose(MediaPickerComposer(this))
}
