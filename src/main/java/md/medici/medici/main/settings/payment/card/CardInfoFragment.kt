/*
 * A card-entry screen that two-way binds its text fields, favorite checkbox and terms switch to
 * CardInfoViewModel, so the view model always holds the current input. The view model's shared
 * button indicator takes its title, validity and loading state from view-model streams and from
 * the host activity's indicator. Each button click takes the next validated card and, if it is
 * valid and not null, passes it to the host activity through CardInfoListener.saveCard along with
 * the favorite flag. If the host activity does not implement CardInfoListener, clicks and loading
 * updates from the host are quietly dropped.
 */
package md.medici.medici.main.settings.payment.card

import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.DialogCardInfoBinding
import md.medici.medici.databinding.FragmentCardInfoBinding
import md.medici.medici.main.settings.payment.card.CardDialogViewModel.CVV
import md.medici.medici.main.settings.payment.card.CardDialogViewModel.CardNumber
import md.medici.medici.main.settings.payment.card.CardDialogViewModel.ExpirationDate
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.textWatcher.ExpirationDateMask
import md.medici.medici.utils.textWatcher.FourDigitsFormatWatcher

class CardInfoFragment : MediciFragment<FragmentCardInfoBinding, CardInfoViewModel>(
    CardInfoViewModel::class.java,
    FragmentCardInfoBinding::inflate
), Titled {

    override val title = Title.Resource(
        if (isProvider()) R.string.add_debit_card else R.string.card
    )
    /**
     * Read lazily from the arguments set by newInstance; it is false when the fragment was built
     * without arguments.
     */
    private val isSingle by lazy { arguments?.getBoolean(ARG_IS_SINGLE) ?: false }

    /**
     * Safe cast, so this is null when the host activity is not a CardInfoListener, and every use
     * below is skipped.
     */
    private val listener get() = activity as? CardInfoListener

    override fun initView() {
        //region Checkbox
        binding.checkbox.isChecked = isSingle
        // When isSingle is true, the checkbox starts checked but is hidden, and defaultTextView is
        // shown in its place; the checkbox is later bound to viewModel.favorite, which is what
        // saveCard receives.
        binding.checkbox.isVisible = !isSingle
        binding.defaultTextView.isVisible = isSingle
        //endregion
        binding.payoutDescription.isVisible = isProvider()
        //region Buttons
        viewModel.needPaymentDetails.subscribe {
            // Shows "Next" while payment details are still needed and "Save" otherwise.
            viewModel.buttonLoadingIndicator.buttonTitle =
                Title.Resource(if (it) R.string.next else R.string.save)
        }.addTo(disposables)

        viewModel.stripeVisibility
            .compose(VisibilityComposer(binding.stripeTerms))
            .subscribe()
            .addTo(disposables)

        // The indicator's loading stream feeds the enabled state of every input field, the terms
        // switch and the checkbox, one EnabledComposer for each view.
        viewModel.buttonLoadingIndicator
            .observeLoading()
            .compose(EnabledComposer(binding.cardHolderTextLayout, true))
            .compose(EnabledComposer(binding.cardNumberLayout, true))
            .compose(EnabledComposer(binding.expirationTextLayout, true))
            .compose(EnabledComposer(binding.stripeTerms, true))
            .compose(EnabledComposer(binding.cvvEditText, true))
            .compose(EnabledComposer(binding.checkbox, true))
            .subscribe()
            .addTo(disposables)

        viewModel.validatedCard
            .subscribe {
                // The button's valid flag follows the validated card; the click handler checks
                // isValid again before it saves.
                viewModel.buttonLoadingIndicator.valid = it.isValid
            }
            .addTo(disposables)
        //endregion
        //region top banner
        viewModel.managedPractice()
            .catchErrorJustComplete(errorHandler)
            .doOnNext { practice ->
                binding.topBanner.textView.text = getString(
                    R.string.payout_accounts_banner,
                    practice.value?.name.orEmpty()
                )
                // The banner appears only when a managed practice is present; otherwise the name
                // falls back to an empty string.
                binding.topBanner.root.isVisible = practice.isPresent
            }
            .subscribe()
            .addTo(disposables)
        //endregion
        //region binding View Events to ViewModel
        RxBindings.twoWayBinding(binding.cardHolderEditText, viewModel.cardHolderName)
            .addTo(disposables)
        // The formatting watchers added below change this field's text, and those changes also
        // pass through this binding.
        RxBindings.twoWayBinding(binding.cardNumberEditText, viewModel.cardNumber)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.expirationEditText, viewModel.expiration)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.cvvEditText, viewModel.cvv)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.checkbox, viewModel.favorite)
            .addTo(disposables)
        RxBindings.twoWayBinding(binding.stripeTerms, viewModel.termsAccepted)
            .addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator)
            .addTo(disposables)
        // The host's activity indicator drives the button's loading state; with no listener there
        // is no such link.
        listener?.activityIndicator
            ?.subscribe(viewModel.buttonLoadingIndicator)
            ?.addTo(disposables)
        //endregion
        //add formatting for number and expiration
        with(binding) {
            cardNumberEditText.addTextChangedListener(FourDigitsFormatWatcher())
            // The mask receives the field itself, because it works on that field as the user
            // types.
            expirationEditText.addTextChangedListener(
                ExpirationDateMask(expirationEditText)
            )
        }
        //set info dialog to end icon
        with(binding) {
            // Each end icon opens the same dialog layout, filled from that field's
            // CardDialogViewModel.
            cvvTextLayout.setEndIconOnClickListener { onEndIconClicked(CVV()) }
            expirationTextLayout.setEndIconOnClickListener { onEndIconClicked(ExpirationDate()) }
            cardNumberLayout.setEndIconOnClickListener { onEndIconClicked(CardNumber()) }
        }
        //on clicks
        binding.buttonPanel.button
            .clicks()
            .flatMap { viewModel.validatedCard.take(1) }
            .filter { it.isValid && it.value != null }
            .map { it.value!! }
            .subscribe { card ->
                listener?.saveCard(card, viewModel.favorite.value ?: false)
            }.addTo(disposables)
    }

    /**
     * Inflates a fresh dialog view on every click and fills its image, title and message from the
     * model; the single button has a null listener, so it only closes the dialog.
     */
    private fun onEndIconClicked(model: CardDialogViewModel) {
        val dialogBinding = DialogCardInfoBinding.inflate(layoutInflater)
        dialogBinding.imageView.setImageResource(model.image)
        dialogBinding.titleTextView.setText(model.title)
        dialogBinding.messageTextView.setText(model.message)
        // context!! throws if the fragment is detached; this runs only from an end-icon click on a
        // shown view.
        val themedContext = ContextThemeWrapper(context!!, R.style.AppTheme)
        MaterialAlertDialogBuilder(themedContext)
            .setView(dialogBinding.root)
            .setNegativeButton(R.string.got_it, null)
            .show()
    }

    companion object {
        private const val ARG_IS_SINGLE = "ARG_IS_SINGLE"
        /**
         * isSingle goes into the arguments bundle instead of a field, so the framework restores it
         * when the fragment is recreated.
         */
        fun newInstance(isSingle: Boolean): CardInfoFragment = CardInfoFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_SINGLE, isSingle)
            }
        }
    }
}
