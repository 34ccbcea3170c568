/*
 * Shows a screen for editing a practitioner's pricing summary text. newInstance stores the
 * starting text in the fragment arguments, and initView puts it into the view model's subject and
 * binds that subject two-way to the text field. Each Save tap runs the view model's save. Errors
 * go to errorHandler and complete only that attempt, so the button keeps working. A successful
 * result hides the keyboard and pops the back stack. Every subscription is added to disposables.
 */
package md.medici.medici.main.settings.payment.editPricingSummary

import android.annotation.SuppressLint
import android.os.Bundle
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.jakewharton.rxbinding3.view.clicks
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentEditPricingSummaryBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.RxBindings

class EditPricingSummaryFragment : MediciFragment<FragmentEditPricingSummaryBinding, EditPricingSummaryViewModel>(
    classType = EditPricingSummaryViewModel::class.java,
    binder = FragmentEditPricingSummaryBinding::inflate
),
    Titled, ClosableFragment
{

    companion object {
        private const val ARG_PRICING_SUMMARY = "ARG_PRICING_SUMMARY"

        fun newInstance(pricingSummary: String?): EditPricingSummaryFragment =
            EditPricingSummaryFragment()
                .apply {
                    // With a null summary no arguments bundle is set, so initView falls back to an
                    // empty string.
                    pricingSummary?.let { pricingSummary ->
                        arguments = Bundle()
                            .also { it.putString(ARG_PRICING_SUMMARY, pricingSummary) }
                    }
                }
    }

    override val title: Title.Resource = Title.Resource(R.string.pricing_summary)

    @SuppressLint("CheckResult")
    override fun initView() {

        val pricingSummary = arguments?.getString(ARG_PRICING_SUMMARY) ?: ""
        viewModel.pricingSummary.onNext(pricingSummary)

        binding.buttonPanel.button.setText(R.string.save)
        // flatMap starts a separate save for each tap, so a second tap before the first finishes
        // sends a second request.
        binding.buttonPanel.button.clicks()
            .flatMap { viewModel.savePricingSummary().catchErrorJustComplete(errorHandler) }
            .subscribeBy(onNext = {
                hideKeyboard()
                parentFragmentManager.popBackStack()
            })
            .addTo(disposables)

        RxBindings.twoWayBinding(binding.pricingSummaryTextEdit, viewModel.pricingSummary)
            .addTo(disposables)
    }
}
