/*
 * Screen for editing a consult rate, in one of two modes chosen by a fragment argument. Flexible
 * mode loads the rate of a given consult, hides the description and offers no menu. Base mode
 * loads the current rate and shows a learn-more menu. In both modes the entry field is bound two
 * ways to the view model, currency updates drive the prefix and input filter, and validation
 * drives the button. On click the latest price goes to the host activity through
 * UpdateConsultRateListener. Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.payment.consultRate

import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.databinding.FragmentEditConsultRateBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.configurator.MoveCursorToEndConfigurator
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.extensions.flexibleLimitPattern
import md.medici.medici.utils.extensions.limitPattern
import md.medici.medici.utils.extensions.orZero
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.validation.RegexInputFilter

class EditConsultRateFragment :
    MediciFragment<FragmentEditConsultRateBinding, EditConsultRateViewModel>(
        EditConsultRateViewModel::class.java,
        FragmentEditConsultRateBinding::inflate
    ),
    Titled,
    ClosableFragment,
    HasActivityIndicator {

    /**
     * Falls back to false, meaning base mode, when no arguments were set.
     */
    private val flexible: Boolean by lazy { arguments?.getBoolean(ARG_IS_FLEXIBLE_RATE, false) ?: false }
    /**
     * Null when newInstance got no consult id, because the key is then never written.
     */
    private val consultId: String? by lazy { arguments?.getString(ARG_CONSULT_ID) }

    override val title: Title
        get() = Title.Resource(if (flexible) R.string.update_rate else R.string.set_rate)

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    /**
     * Null when the host activity does not implement the listener, in which case the safe calls
     * below skip the host callbacks without error.
     */
    private val listener
        get() = activity as? UpdateConsultRateListener

    override fun initView() {

        // The learn-more menu appears only in base mode.
        setHasOptionsMenu(!flexible)

        viewModel.listenShareCalculation(errorHandler).addTo(disposables)

        if (flexible) {
            viewModel.fetchConsultRate(consultId, errorHandler).subscribe().addTo(disposables)
        } else {
            viewModel.fetchCurrentRate(errorHandler).subscribe().addTo(disposables)
        }

        with(binding) {

            descriptionTextView.visibility = if (flexible) GONE else VISIBLE
            rateLayout.hint = getString(
                if (flexible) R.string.new_rate else R.string.billed_to_patient_per_consult
            )

            viewModel.buttonLoadingIndicator.buttonTitle =
                if (flexible) Title.Resource(R.string.update_rate)
                else Title.Resource(R.string.save)
            // Lets the host push its own loading state into the button indicator, so the button
            // can show progress while the host saves the rate.
            listener?.getUpdateConsultRateIndicator()?.subscribe(viewModel.buttonLoadingIndicator)?.addTo(disposables)

            rateEditText.requestFocus()
            rateEditText.apply(MoveCursorToEndConfigurator()).addTo(disposables)
            with(RxBindings) {
                twoWayBinding(rateEditText, viewModel.rateText).addTo(disposables)

                buttonLoadingIndicatorBinding(buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)
            }

            viewModel.buttonLoadingIndicator.observeLoading()
                .compose(EnabledComposer(rateEditText, invert = true))
                .subscribe()
                .addTo(disposables)

            // Switched to the main thread because the callback changes a view; a dollar symbol,
            // for example, becomes the prefix "$ " with a trailing space.
            viewModel.listenToCurrency()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rateLayout.prefixText = "${it.symbol} "
                }
                .addTo(disposables)

            // The button's valid flag follows each validation result for the current mode.
            viewModel.validate(flexible).map { it.isValid }
                .subscribe { viewModel.buttonLoadingIndicator.valid = it }
                .addTo(disposables)

            viewModel.receiveText.compose(TextComposer(receiveTextView))
                .subscribe()
                .addTo(disposables)

            viewModel.feeText.compose(TextComposer(feeTextView))
                .subscribe()
                .addTo(disposables)

            // Sets this one regex filter as the field's only filter, and rebuilds it whenever the
            // currency changes, using the flexible or standard limit pattern.
            viewModel.listenToCurrency()
                .observeOn(AndroidSchedulers.mainThread())
                .map { RegexInputFilter(if (flexible) it.flexibleLimitPattern else it.limitPattern) }
                .subscribe { rateEditText.filters = arrayOf<InputFilter>(it) }
                .addTo(disposables)

            // Each click reads just one current price, and switchMap drops a pending read if
            // another click arrives first.
            buttonPanel.button.clicks()
                .switchMap { viewModel.observePrice().take(1) }
                .doOnNext {
                    // Flexible mode logs only the amount, passed through orZero, while base mode
                    // logs the whole price.
                    if (flexible) viewModel.logRateUpdateClicked(it.amount.orZero) else {
                        viewModel.logSaveClick(it)
                    }
                }
                .subscribe {
                    if (flexible) listener?.setFlexibleConsultRate(it) else listener?.updateBaseConsultRate(it)
                }
                .addTo(disposables)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_learn_more, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_learn_more) {
            // The forced unwrap throws if the fragment is no longer attached to a context.
            startActivity(WebViewActivity.newIntent(context!!, DOCTORS_PRICING_URL))
            return true
        }
        return false
    }

    companion object {
        private const val ARG_CONSULT_ID = "ARG_CONSULT_ID"
        private const val ARG_IS_FLEXIBLE_RATE = "ARG_IS_FLEXIBLE_RATE"
        private const val DOCTORS_PRICING_URL = "https://www.provider.example/doctors/pricing/"

        /**
         * Defaults create a base-mode screen with no consult id.
         */
        fun newInstance(flexible: Boolean = false, consultId: String? = null) =
            EditConsultRateFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_FLEXIBLE_RATE, flexible)
                    if (consultId != null)
                        putString(ARG_CONSULT_ID, consultId)
                }
            }
    }
}
