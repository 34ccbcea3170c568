/*
 * Collects a CPT code for the end-consult flow. `initView` takes the code from the activity's
 * summary, binds it both ways to the notes field, and enables the next button from the view
 * model's validity stream. Saving writes the code back to the activity. Both saving and skipping
 * then move on to the ICD codes fragment.
 */
package md.medici.medici.main.endConsult.cptCode

import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.databinding.FragmentCptCodeBinding
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.medici.main.endConsult.RevisableInfoFragment
import md.medici.medici.main.endConsult.icdCodes.IcdCodesFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class CptCodeFragment : RevisableInfoFragment<FragmentCptCodeBinding, CptCodeViewModel>(
    CptCodeViewModel::class.java, FragmentCptCodeBinding::inflate), Titled {

    override val title = Title.Resource(R.string.end_consult)

    private val endConsultActivity: EndConsultActivity by lazy { activity as EndConsultActivity }

    /**
     * A null subject value counts as no value, the same as an empty string.
     */
    override val hasValue: Boolean
        get() = viewModel.cptCode.value?.isNotEmpty() == true

    override fun initView() {
        super.initView()

        // The click and skip handlers are added to the shared `disposables`, alongside the
        // bindings set up below.
        subscribeSave()
        subscribeSkipOrRemove()

        val summary = endConsultActivity.summary

        // The summary's saved code is pushed before the two-way binding is created, so the binding
        // starts from that value rather than the empty default.
        viewModel.cptCode.onNext(summary.cptCode)

        RxBindings.twoWayBinding(binding.notesEditText, viewModel.cptCode)
                .addTo(disposables)

        // The validity stream goes through `EnabledComposer` for the button, and `subscribe()` is
        // what makes the chain run.
        viewModel.isFormValid
                .compose(EnabledComposer(binding.buttonPanel.button))
                .subscribe()
                .addTo(disposables)
    }

    private fun subscribeSave() {

        binding.buttonPanel.button.setText(R.string.next)

        binding.buttonPanel.button.clicks()
                .subscribe {
                    hideKeyboard()
                    // `value!!` relies on the subject having been created with a default, so it
                    // holds a value before any input.
                    endConsultActivity.updateCptCode(viewModel.cptCode.value!!)
                    complete(IcdCodesFragment.newInstance())
                }
                .addTo(disposables)
    }

    private fun subscribeSkipOrRemove() {
        skipSubject
                .subscribe {
                    hideKeyboard()

                    // Skipping clears the code, in the view model and in the activity, only at the
                    // end of the flow. Otherwise the previously stored code is left as it was.
                    if (isEndOfFlow) {
                        viewModel.cptCode.onNext("")
                        endConsultActivity.updateCptCode("")
                    }

                    complete(IcdCodesFragment.newInstance())
                }
                .addTo(disposables)
    }

    companion object {

        fun newInstance(isEndOfFlow: Boolean = false): CptCodeFragment {
            val fragment = CptCodeFragment()
            val args = Bundle()

            // The flag travels in the fragment arguments under "ARG_END_FLOW", which Android keeps
            // across fragment recreation.
            args.putBoolean("ARG_END_FLOW", isEndOfFlow)

            fragment.arguments = args

            return fragment
        }
    }
}
