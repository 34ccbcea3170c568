/*
 * Base fragment for the payment-methods screen: it binds the list to a MediciAdapter and loads
 * payments through the view model when the view is set up. Tapping a payment opens a bottom sheet
 * of actions that leads to set-default or to a delete confirmation dialog. Subclasses supply the
 * view model type and the add action. Every subscription goes into disposables.
 */
package md.medici.medici.main.settings.payment

import android.view.ContextThemeWrapper

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.dto.payment.PaymentMethod
import md.medici.medici.data.dto.payment.expired
import md.medici.medici.databinding.FragmentPaymentBinding
import md.medici.medici.picker.BottomSheetPicker
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.recyclerView.MediciAdapter

abstract class BasePaymentFragment<VM : BasePaymentViewModel>(classType: Class<VM>) :
    MediciFragment<FragmentPaymentBinding, VM>(classType,
        FragmentPaymentBinding::inflate), HasActivityIndicator, Titled, ClosableFragment {
    override val title = Title.Resource(R.string.payment)
    /**
     * Delegates to the view model, so the fragment's loading state follows the view model's
     * tracked requests.
     */
    override val activityIndicator
        get() = viewModel.activityIndicator

    protected val adapter = MediciAdapter<PaymentItemLayout>(PaymentItemLayout.Companion::inflate)

    override fun initView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Runs after the adapter and layout manager are attached.
        loadPayments()
    }

    abstract fun onAddClicked()

    protected fun loadPayments() {
        viewModel
            .loadPayments(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    protected fun onPaymentClicked(payment: Payment) {
        // The delete label depends on the method type: cards get "delete card", and any other
        // method gets "delete account".
        val delete = when (payment.paymentMethod) {
            is PaymentMethod.Card -> PaymentSheetAction.Delete(R.string.delete_card)
            else -> PaymentSheetAction.Delete(R.string.delete_account)
        }
        // Set-default is offered only for a payment that is not already the favorite and whose
        // card is not expired. A non-card payment has a null card, which counts as not expired.
        // For example, an expired favorite card gets only Delete.
        val setDefault =
            if (payment.favorite || payment.card?.expired == true) null else PaymentSheetAction.SetDefault()
        // listOfNotNull drops a null setDefault. When it is present, it is listed before delete.
        val actions = listOfNotNull(setDefault, delete).toTypedArray()

        // context!! throws if the fragment is not attached when a payment is tapped.
        BottomSheetPicker(context!!)
            .show("", "", *actions)
            .subscribe {
                when (it) {
                    is PaymentSheetAction.SetDefault -> viewModel.setFavorite(payment, errorHandler).addTo(disposables)
                    is PaymentSheetAction.Delete -> deletePayment(payment)
                }
            }
            .addTo(disposables)
    }

    protected fun deletePayment(payment: Payment) {
        val title =
            if (payment.paymentMethod is PaymentMethod.Card) R.string.delete_card_title else R.string.delete_account_title
        val message =
            if (payment.paymentMethod is PaymentMethod.Card) R.string.delete_card_message else R.string.delete_account_message
        // The last four digits fill the message placeholder.
        val text = getString(message, payment.paymentMethod?.last4)
        // The dialog is wrapped in AppTheme. Deletion runs only from the positive button, and
        // cancel just dismisses the dialog.
        ContextThemeWrapper(context!!, R.style.AppTheme)
            .let { MaterialAlertDialogBuilder(it) }
            .setTitle(title)
            .setMessage(text)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel
                    .deletePayment(payment, errorHandler)
                    .subscribe()
                    .addTo(disposables)
            }
            .create()
            .show()
    }
}
