/*
 * Shows the announcement thread of one contact group and lets the user send a new announcement
 * with optional image or camera attachments. The group comes from the intent, and any shared
 * content pre-fills the draft. The view model's streams feed the title, member count, attachment
 * bar and list adapter, and send-button clicks run through a validity check and a confirmation
 * step before createAnnouncement. The shouldScrollToLastPosition flag is set by the send flow and
 * the scroll listener, and read whenever adapter data changes. Each emission of hideOpenMenuAction
 * toggles the attachment menu.
 */
package md.medici.medici.main.announcement.thread

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding3.view.clicks
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import md.medici.files.FileMeta
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.SharedContent
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.useCases.announcements.CreateAnnouncementConfirmationComposer
import md.medici.medici.databinding.ActivityAnnouncementThreadBinding
import md.medici.medici.main.announcement.AnnouncementAdapterModel
import md.medici.medici.main.announcement.AnnouncementMessageLayout
import md.medici.medici.main.documentPreview.DocumentPreviewActivity
import md.medici.medici.picker.CameraPicker
import md.medici.medici.utils.AttachmentsBarViewModel
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.FilesChooser
import md.medici.medici.utils.OnBottomScrollListener
import md.medici.medici.utils.SnackbarViewModels
import md.medici.medici.utils.extensions.animateRotate
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.RecyclerViewDataObserver
import md.medici.medici.utils.recyclerView.ThreadAdapter
import md.medici.medici.utils.recyclerView.models.AttachmentOptionAdapterModel
import md.medici.medici.utils.recyclerView.models.AttachmentOptionLayout
import md.medici.medici.utils.recyclerView.models.AttachmentOptionListener
import md.medici.medici.utils.recyclerView.models.AttachmentOptionViewModel
import md.medici.medici.utils.rx.BooleanSwitchTransformer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.setNumOfAnnouncementMembers

class AnnouncementThreadActivity :
    MediciActivity<ActivityAnnouncementThreadBinding, AnnouncementThreadViewModel>(
        AnnouncementThreadViewModel::class.java,
        ActivityAnnouncementThreadBinding::inflate
    ),
    AttachmentOptionListener {

    /**
     * newInstance stores the group under the literal key "ContactGroup", which the contactGroup
     * property reads back. Shared content is added only when it is non-null.
     */
    companion object {
        private const val ARG_SHARED_CONTENT = "ARG_SHARED_CONTENT"
        fun newInstance(
            context: Context,
            contactGroup: ContactGroup,
            content: SharedContent? = null
        ) = Intent(context, AnnouncementThreadActivity::class.java).apply {
            putExtra("ContactGroup", contactGroup)
            if (content != null) {
                putExtra(ARG_SHARED_CONTENT, content)
            }
        }
    }

    /**
     * Set true before each send and after every scroll, where it becomes whether the list is at
     * the bottom. The adapter observer scrolls to the newest item only while it is true, so a user
     * reading older items is not pulled away by updates.
     */
    private var shouldScrollToLastPosition = false
    private val adapter = ThreadAdapter(AnnouncementMessageLayout.Companion::inflate)
    private val dateHeaders = StickyRecyclerHeadersDecoration(adapter)
    /**
     * Emitted by the add button, by list touches while the menu is open, and by option selection;
     * each emission flips the menu state.
     */
    private val hideOpenMenuAction: Subject<Unit> = PublishSubject.create()
    private val attachmentMenuAdapter = MediciAdapter<AttachmentOptionLayout>(AttachmentOptionLayout.Companion::inflate)

    private val filesChooser by lazy { FilesChooser(this) }
    private val cameraPicker by lazy { CameraPicker(this) }
    /**
     * Resolved on first access. The !! throws if the extra is missing or null, so the activity
     * cannot run without a group.
     */
    private val contactGroup by lazy {
        val group = if (intent.hasExtra("ContactGroup") && intent.getSerializableExtra("ContactGroup") != null) {
            intent.getSerializableExtra("ContactGroup") as ContactGroup
        } else {
            null
        }
        group!!
    }
    private val sharedContent: SharedContent? by lazy {
        intent.getParcelableExtra<SharedContent>(ARG_SHARED_CONTENT)
    }
    /**
     * Lazy because it needs binding and viewModel; it is first built when setupAttachments runs.
     */
    private val attachmentsBarViewModel by lazy {
        AttachmentsBarViewModel(
            binding.attachmentsBar, this,
            true, viewModel::removeAttachment
        )
    }


    override fun initView() {
        configureToolbar(binding.toolbar)

        with(viewModel) {
            activityIndicator
                .compose(VisibilityComposer(binding.progressBarContainer.root, View.INVISIBLE))
                .subscribe()
                .addTo(disposables)

            // Hands the group to the view model earlier in initView than fetchAnnouncements is
            // called.
            setContactGroup(this@AnnouncementThreadActivity.contactGroup, errorHandler).addTo(disposables)
        }
        setupCreateAnnouncement()
        setupAnnouncementList()
        setupAttachmentMenu()
        setupAttachmentOptions()
        setupAttachments()

        viewModel.contactGroup
            .map { it.name }
            .compose(TextComposer(binding.titleTextView))
            .subscribe()
            .addTo(disposables)

        // Switches to the main thread before writing the member count into the TextView.
        viewModel.contactGroup
            .map { it.membersCount }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { integer ->
                setNumOfAnnouncementMembers(binding.descriptionTextView, integer)
            }
            .addTo(disposables)

        viewModel.canAddFiles
            .compose(VisibilityComposer(binding.addButton))
            .subscribe()
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.messageEditText, viewModel.message)
            .addTo(disposables)

        viewModel.fetchAnnouncements(errorHandler).addTo(disposables)

        // Pre-fill happens only when hasContent is true. The shared files replace the attachment
        // list, and the text, if present, is pushed into message, which the two-way binding puts
        // into the edit text.
        sharedContent?.let {
            if (it.hasContent) {
                viewModel.attachments.onNext(it.files.toList())
                it.text?.let {
                    viewModel.message.onNext(it)
                }
            }
        }
    }

    private fun setupAttachments() {
        attachmentsBarViewModel.subscribeFiles(viewModel.attachments).addTo(disposables)
    }

    private fun setupCreateAnnouncement() {
        val sendMessageButton = binding.sendMessageButton
        // The button is enabled only for non-blank text, so a message of only spaces keeps it
        // disabled.
        viewModel.message
            .map { it.isNotBlank() }
            .subscribe { sendMessageButton.isEnabled = it }
            .addTo(disposables)

        // An invalid attachment set shows the snackbar and ends that click there. A valid one goes
        // to the confirmation composer, and only a true result reaches createAnnouncement. Because
        // flatMap is used, repeated confirmed clicks can each start a request.
        binding.sendMessageButton.clicks()
            .map { viewModel.attachmentsValid() }
            .doOnNext {
                if (!it) displayAttachmentError()
            }
            .filter { it }
            .compose(CreateAnnouncementConfirmationComposer(this, contactGroup.name))
            .filter { it }
            .flatMap {
                // Set before the request so the update that adds the new announcement scrolls to
                // it.
                shouldScrollToLastPosition = true
                viewModel.createAnnouncement(errorHandler)
            }
            .subscribe()
            .addTo(disposables)
    }

    private fun setupAnnouncementList() {
        // Reverse layout puts position 0 at the bottom of the screen.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(dateHeaders)
        binding.recyclerView.addOnScrollListener(object : OnBottomScrollListener(layoutManager) {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                shouldScrollToLastPosition = isScrolledToTheBottom
            }

            override fun loadMoreElements() {
            }

            override fun hasMoreElements() = false
        })
        // The adapter keeps the same decoration instance that was added to the RecyclerView.
        adapter.headersDecoration = dateHeaders
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null

        // Each emission wraps the whole announcement list with the group, this activity and the
        // attachment click callback, then replaces the adapter data.
        viewModel.announcements
            .map {
                AnnouncementAdapterModel(
                    it,
                    contactGroup,
                    this,
                    this::onAnnouncementAttachmentClicked
                )
            }
            .subscribe { adapter.update(it) }
            .addTo(disposables)

        RecyclerViewDataObserver.registerAdapter(
            this,
            adapter
        ) {
            // Sticky date headers are cached by the decoration, so they are invalidated after
            // every data change before any scroll.
            binding.recyclerView.invalidateItemDecorations()
            // The layout is reversed, so position 0 is the newest announcement
            if (shouldScrollToLastPosition) {
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    private fun setupAttachmentMenu() {
        // Any touch on the list hides the keyboard and closes an open menu. Returning false leaves
        // the touch to the RecyclerView, so scrolling still works.
        binding.recyclerView.setOnTouchListener { _, _ ->
            hideKeyboard()
            if (binding.attachmentsMenuCardView.visibility == View.VISIBLE) {
                hideOpenMenuAction.onNext(Unit)
            }
            false
        }
        binding.addButton.setOnClickListener { hideOpenMenuAction.onNext(Unit) }

        // The boolean from BooleanSwitchTransformer drives both the add-button rotation and the
        // menu visibility; skip(1) drops the first value it emits.
        hideOpenMenuAction
            .compose(BooleanSwitchTransformer(false))
            .skip(1)
            .subscribe {
                binding.addButton.animateRotate(it)
                binding.attachmentsMenuCardView.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            .addTo(disposables)
    }

    private fun displayAttachmentError() {
        // The snackbar stays until its action is tapped, which dismisses it.
        CommonSnackbar.make(
            binding.root,
            SnackbarViewModels.regularText
                .messageRes(R.string.attachments_error_snackbar_message)
                .duration(Snackbar.LENGTH_INDEFINITE)
                .action { it.dismiss() }
        ).show()
    }

    private fun setupAttachmentOptions() {
        // A four-column grid holding the two options, gallery and camera.
        val manager = GridLayoutManager(this, 4)
        binding.attachmentsMenuRecyclerView.layoutManager = manager
        binding.attachmentsMenuRecyclerView.adapter = attachmentMenuAdapter
        attachmentMenuAdapter.update(
            AttachmentOptionAdapterModel(
                arrayOf(
                    AttachmentOptionViewModel.Gallery(),
                    AttachmentOptionViewModel.Camera()
                ),
                this
            )
        )
    }

    override fun onAttachmentOptionSelected(option: AttachmentOptionViewModel) {
        // The menu is closed before the chosen picker opens. Any other option type only closes the
        // menu.
        hideOpenMenuAction.onNext(Unit)
        when (option) {
            is AttachmentOptionViewModel.Gallery -> chooseImages()
            is AttachmentOptionViewModel.Camera -> chooseCamera()
            else -> Unit
        }
    }

    private fun chooseImages() {
        subscribeFile(filesChooser.showImages(true))
    }

    private fun chooseCamera() {
        subscribeFile(cameraPicker.show(true))
    }

    private fun onAnnouncementAttachmentClicked(attachment: Attachment) {
        startActivity(DocumentPreviewActivity.newInstance(this, attachment))
    }

    /**
     * Each picked FileMeta is handled on the main thread: the attachment bar shows its scroll
     * hint, then the file is added to the view model.
     */
    private fun subscribeFile(fileObservable: Observable<FileMeta>) {
        fileObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                attachmentsBarViewModel.scrollHint()
                viewModel.addFile(it)
            }
            .addTo(disposables)
    }
}
