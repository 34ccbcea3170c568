/*
 * Screen for editing a practitioner's base consult rate and pricing summary. Both input fields are
 * bound two-way to the view model's subjects. On start, the current pricing model is loaded to set
 * the currency prefix and the starting amount. Rate input is limited to the currency's limit
 * pattern whenever the currency changes. Validation results decide whether the save button is
 * enabled, and each click passes the current price to the host activity.
 */
package md.medici.medici.main.interstitialBaseRate

import android.os.Bundle
import android.text.InputFilter

import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentBaseConsultRateBinding
import md.medici.medici.utils.configurator.MoveCursorToEndConfigurator
import md.medici.medici.utils.configurator.apply
import md.medici.medici.utils.extensions.limitPattern
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.validation.RegexInputFilter

class BaseRateFragment : MediciFragment<FragmentBaseConsultRateBinding, BaseRateFragmentViewModel>(
        BaseRateFragmentViewModel::class.java,
        FragmentBaseConsultRateBinding::inflate) {

    companion object {

        private const val ARG_BASE_RATE = "ARG_BASE_RATE"
        private const val ARG_CURRENCY = "ARG_CURRENCY"

        fun newInstance(baseRate: String, currency: String): BaseRateFragment {
            val args = Bundle()
            args.putString(ARG_BASE_RATE, baseRate)
            args.putString(ARG_CURRENCY, currency)

            val fragment = BaseRateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns null when the host activity does not implement SetBaseRateListener; clicks then do
     * nothing.
     */
    private fun getListener() = activity as? SetBaseRateListener

    override fun initView() {
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        viewModel.fetchCurrentPricingModel(getString(R.string.pricing_summary_default), errorHandler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The trailing space keeps the currency symbol apart from the typed digits.
                    binding.baseRateLayout.prefixText = "${it.currency.symbol} "
                    binding.baseRateInput.setText(it.moneyStringNoCents)
                }
                .addTo(disposables)
        binding.baseRateInput.apply(MoveCursorToEndConfigurator()).addTo(disposables)
        RxBindings.twoWayBinding(binding.baseRateInput, viewModel.rateText).addTo(disposables)
        RxBindings.twoWayBinding(binding.pricingSummaryInput, viewModel.summary).addTo(disposables)

        // Subscribing here also keeps the view model's amount in step with the typed text.
        viewModel.validate().map { it.isValid }.subscribe { viewModel.buttonLoadingIndicator.valid = it }.addTo(disposables)

        viewModel.listenToCurrency()
                .observeOn(AndroidSchedulers.mainThread())
                .map { RegexInputFilter(it.limitPattern) }
                .subscribe { binding.baseRateInput.filters = arrayOf<InputFilter>(it) }.addTo(disposables)

        binding.buttonPanel.button.clicks()
                .switchMap { viewModel.observePrice().take(1) }
                .subscribe { getListener()?.updateConsultRate(it) }
                .addTo(disposables)
    }
}
