/*
 * Lets the user edit a personal summary passed in as an argument and save it through
 * EditPersonalSummaryViewModel. initView first seeds the view model's summary subject, then binds
 * the text field to it both ways. Each save click logs the event, runs the save, and on success
 * hides the keyboard and pops this fragment off the back stack.
 */
package md.medici.medici.main.settings.profile.editPersonalSummary

import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentEditPersonalSummaryBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.RxBindings

class EditPersonalSummaryFragment :
    MediciFragment<FragmentEditPersonalSummaryBinding, EditPersonalSummaryViewModel>(
        EditPersonalSummaryViewModel::class.java,
        FragmentEditPersonalSummaryBinding::inflate
    ), Titled, ClosableFragment {

    override val title = Title.Resource(R.string.personal_summary)

    override fun initView() {
        // set profile's personal summary
        viewModel.personalSummary.onNext(arguments?.getString(ARG_PERSONAL_SUMMARY, null).orEmpty())

        // save button
        binding.buttonPanel.button.setText(R.string.save)
        binding.buttonPanel.button
            .clicks()
            .doOnNext { viewModel.logSaveClicked() }
            .flatMap { viewModel.savePersonalSummary().catchErrorJustComplete(errorHandler) }
            .filter { isAdded }
            .subscribe {
                hideKeyboard()
                parentFragmentManager.popBackStack()
            }
            .addTo(disposables)

        // two-way binding for personal summary input
        RxBindings.twoWayBinding(binding.personalSummaryTextEdit, viewModel.personalSummary)
            .addTo(disposables)
    }

    companion object {

        private const val ARG_PERSONAL_SUMMARY = "ARG_PERSONAL_SUMMARY"

        /**
         * A null summary leaves arguments unset, and initView then reads it as empty.
         */
        fun newInstance(personalSummary: String?): EditPersonalSummaryFragment {
            val fragment = EditPersonalSummaryFragment()
            personalSummary?.let {
                val bundle = Bundle()
                bundle.putString(ARG_PERSONAL_SUMMARY, it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
