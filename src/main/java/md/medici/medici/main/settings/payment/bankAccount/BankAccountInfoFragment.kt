/*
 * Shows a form for a routing number and an account number, wires the view model's streams to the
 * views and passes valid details to the host activity. initView adds every subscription to
 * disposables. The two text fields, the terms switch and the checkbox are bound both ways to view
 * model values, and the loading state drives whether the inputs are enabled. The host activity is
 * reached through the listener getter: it feeds the shared button loading indicator and receives
 * the final details when the button is tapped.
 */
package md.medici.medici.main.settings.payment.bankAccount

import android.os.Bundle
import androidx.core.view.isVisible
import com.jakewharton.rxbinding3.view.focusChanges
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentBankAccountInfoBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.HintResComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextResComposer
import md.medici.medici.utils.rx.VisibilityComposer

class BankAccountInfoFragment :
    MediciFragment<FragmentBankAccountInfoBinding, BankAccountInfoViewModel>(
        BankAccountInfoViewModel::class.java,
        FragmentBankAccountInfoBinding::inflate
    ), Titled, ClosableFragment {
    override val title: Title = Title.Resource(R.string.add_bank_account)

    /**
     * Falls back to false when the fragment was created without arguments, for example directly
     * rather than through newInstance.
     */
    private val isSingle: Boolean by lazy { arguments?.getBoolean(ARG_IS_SINGLE) ?: false }
    /**
     * Looked up again on each access, so it is null while the fragment is detached or when the
     * activity does not implement the interface, and calls made through it are then skipped.
     */
    private val listener: BankAccountInfoListener?
        get() = activity as? BankAccountInfoListener

    override fun initView() {
        binding.apply {
            // In single mode the checkbox starts checked but is hidden, and a default text is
            // shown in its place; otherwise the checkbox is shown and the text is hidden.
            checkbox.isChecked = isSingle
            checkbox.isVisible = !isSingle
            defaultTextView.isVisible = isSingle
            descriptionTextView.isVisible = isProvider()
        }

        viewModel.apply {
            needPaymentDetails
                .subscribe {
                    // The button reads Next while needPaymentDetails emits true and Save when it
                    // emits false.
                    buttonLoadingIndicator.buttonTitle =
                        if (it) Title.Resource(R.string.next) else Title.Resource(R.string.save)
                }
                .addTo(disposables)

            //Layout animations
            binding.routingNumberEditText.focusChanges()
                .subscribe {
                    // The label and text view mirror the field's focus through their selected
                    // state, so they can be styled while the field is focused.
                    binding.routingNumberTextView.isSelected = it
                    binding.routingNumberLabel.isSelected = it
                }
                .addTo(disposables)

            binding.accountNumberEditText.focusChanges()
                .subscribe {
                    binding.accountNumberTextView.isSelected = it
                    binding.accountNumberLabel.isSelected = it
                }
                .addTo(disposables)

             // One visibility stream controls both the account container and the terms view.
             stripeVisibility
                 .compose(VisibilityComposer(binding.accountInfoContainer))
                 .compose(VisibilityComposer(binding.stripeTerms))
                 .subscribe()
                 .addTo(disposables)

            // A single stream of string resources sets both the label text and the input layout
            // hint.
            routingNumberLabel
                .compose(TextResComposer(binding.routingNumberLabel))
                .compose(HintResComposer(binding.routingNumberInputLayout))
                .subscribe()
                .addTo(disposables)

            bankAccountValid
                .subscribe { buttonLoadingIndicator.valid = it.isValid }
                .addTo(disposables)

            // The button's loading state sets the enabled state of both inputs, the terms view and
            // the checkbox.
            buttonLoadingIndicator.observeLoading()
                .compose(EnabledComposer(binding.routingNumberInputLayout, true))
                .compose(EnabledComposer(binding.accountNumberInputLayout, true))
                .compose(EnabledComposer(binding.stripeTerms, true))
                .compose(EnabledComposer(binding.checkbox, true))
                .subscribe()
                .addTo(disposables)

            // Errors go to errorHandler and then complete the stream quietly, so the banner keeps
            // its last state.
            managedPractice()
                .catchErrorJustComplete(errorHandler)
                .doOnNext { practice ->
                    binding.topBanner.textView.text =  getString(R.string.payout_accounts_banner, practice.value?.name ?: "")
                    // When no practice is present the banner is hidden, and the text above has
                    // already been formatted with an empty name.
                    binding.topBanner.root.isVisible = practice.isPresent
                }
                .subscribe()
                .addTo(disposables)


            //Rx binding
            with(RxBindings) {
                twoWayBinding(binding.routingNumberEditText, routingNumber).addTo(disposables)
                twoWayBinding(binding.accountNumberEditText, accountNumber).addTo(disposables)
                twoWayBinding(binding.stripeTerms, termsAccepted).addTo(disposables)
                twoWayBinding(binding.checkbox, favorite).addTo(disposables)

                buttonLoadingIndicatorBinding(binding.buttonPanel, buttonLoadingIndicator)
                    .addTo(disposables)
            }
        }

        // The host's indicator stream is subscribed into the button's indicator, so loading that
        // the host starts shows on the button; nothing is subscribed when there is no listener.
        listener?.activityIndicator
            ?.subscribe(viewModel.buttonLoadingIndicator)
            ?.addTo(disposables)

        // Each tap takes just the current validation result; results that are invalid or have a
        // null value are dropped, so such a tap does nothing. An unset favorite is sent as false.
        binding.buttonPanel.button.clicksOnce()
            .flatMap { viewModel.bankAccountValid.take(1) }
            .filter { it.isValid && it.value != null }
            .map { it.value as BankAccountDetails }
            .subscribe { listener?.addBankAccount(it, viewModel.favorite.value ?: false) }
            .addTo(disposables)
    }

    companion object {
        private const val ARG_IS_SINGLE = "ARG_IS_SINGLE"

        /**
         * isSingle is stored in the arguments Bundle, so it is restored when the system recreates
         * the fragment.
         */
        fun newInstance(isSingle: Boolean): BankAccountInfoFragment {
            return BankAccountInfoFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_SINGLE, isSingle)
                }
            }
        }
    }
}
