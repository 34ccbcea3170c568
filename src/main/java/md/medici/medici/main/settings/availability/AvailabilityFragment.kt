/*
 * Lets the user edit an away message. The input is bound both ways to the view model's awayMessage
 * stream, which is seeded from the currently saved message, while the default message is shown as
 * the input's hint. The view model's longEnough stream drives the field's error text. Combined
 * with changed, it also decides whether the save button is valid. A registered back callback
 * checks for unsaved changes before leaving, and every subscription is added to disposables.
 */
package md.medici.medici.main.settings.availability

import android.view.ContextThemeWrapper

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.databinding.FragmentAvailabilityBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings

class AvailabilityFragment : MediciFragment<FragmentAvailabilityBinding, AvailabilityViewModel>(
    AvailabilityViewModel::class.java, FragmentAvailabilityBinding::inflate
), Titled, ClosableFragment, HasActivityIndicator {
    override val title = Title.Resource(R.string.set_away_message)
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    companion object {
        fun newInstance() = AvailabilityFragment()
    }

    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun initView() {
        // addCallback(this) ties the callback to this fragment's lifecycle, so while it stays
        // enabled every back press runs onBackPressed instead of leaving.
        onBackPressedCallback = activity?.onBackPressedDispatcher?.addCallback(this) {
            onBackPressed()
        }

        // Mirrors the button's activity indicator into the loading indicator that the button panel
        // binding below displays.
        viewModel.buttonActivityIndicator.subscribe(viewModel.buttonLoadingIndicator).addTo(disposables)

        binding.availabilityInput.let {
            RxBindings.twoWayBinding(it, viewModel.awayMessage).addTo(disposables)
        }

        binding.buttonPanel.let {
            RxBindings.buttonLoadingIndicatorBinding(it, viewModel.buttonLoadingIndicator).addTo(disposables)
        }

        viewModel.defaultAwayMessage(errorHandler).subscribe {
            binding.availabilityInput.hint = it
        }.addTo(disposables)

        // Pushing the saved message into awayMessage fills the input through the two-way binding.
        viewModel.currentAwayMessage.subscribe(viewModel.awayMessage::onNext).addTo(disposables)

        // With distinctUntilChanged, the error text is only set again when validity flips, not on
        // every keystroke.
        viewModel.longEnough.distinctUntilChanged().subscribe {
            binding.availabilityTextLayout.error = if (it) null else getString(R.string.min_chars, AvailabilityViewModel.MINIMUM_LENGTH)
        }.addTo(disposables)

        configureResetButton()
        configureSaveButton()
    }

    private fun onBackPressed() {
        // take(1) reads a single value of changed and then completes, so each back press makes at
        // most one decision.
        viewModel.changed.take(1).subscribe {
            if (it)
                showDiscardDialog()
            else
                finish()
        }.addTo(disposables)
    }

    private fun showDiscardDialog() {
        viewModel.longEnough.take(1).subscribe {
            MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
                .setTitle(R.string.unsaved_changes)
                .setMessage(R.string.unsaved_changes_message)
                .setNegativeButton(R.string.discard) { _, _ -> finish() }
                .apply {
                    // Discard is always offered, but Save only appears when the message meets the
                    // minimum length.
                    if (it) setPositiveButton(R.string.save) { _, _ -> save() }
                }
                .show()
        }.addTo(disposables)
    }

    private fun configureResetButton() {
        binding.reset.clicks().doOnNext {
            viewModel.onTrackEvent(TrackedEvent.UseDefaultAwayMessageClicked)
        }.subscribe {
            // Emitting an empty string clears the input so the default-message hint shows, and it
            // also disables this reset button through canClick.
            viewModel.awayMessage.onNext("")
        }.addTo(disposables)

        val canClick = Observables.combineLatest(
            viewModel.awayMessage.map { it.isNotEmpty() },
            viewModel.activityIndicator,
            viewModel.buttonActivityIndicator
        )
            .map { (text, indicator, button) -> text && !indicator && !button }
            .distinctUntilChanged()

        canClick.compose(EnabledComposer(binding.reset)).subscribe().addTo(disposables)
    }

    private fun configureSaveButton() {
        binding.buttonPanel.button.clicksOnce().subscribe { save() }.addTo(disposables)

        // Save is valid only when both values are true, so a changed message that is too short
        // still keeps it invalid.
        Observables.combineLatest(viewModel.changed, viewModel.longEnough).map { (changed, longEnough) -> changed && longEnough }.subscribe {
            viewModel.buttonLoadingIndicator.valid = it
        }.addTo(disposables)
    }

    private fun save() {
        viewModel.onTrackEvent(TrackedEvent.AwayMessageSaveClicked)
        // On success, this back press goes through the still-enabled callback, so onBackPressed
        // rechecks changed before the screen is left.
        viewModel.saveAwayMessage(errorHandler).subscribe { activity?.onBackPressed() }.addTo(disposables)
    }

    // Disables the back interception so the following back press leaves the screen.
    private fun finish() {
        onBackPressedCallback?.isEnabled = false
        activity?.onBackPressed()
    }
}
