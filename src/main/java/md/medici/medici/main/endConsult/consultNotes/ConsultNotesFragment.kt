/*
 * This end-consult step edits free-text notes. The text field is two-way bound to the view model's
 * `notes` subject, and the Next button's enabled state follows whether that text is non-empty.
 * Next saves the text into the activity with `updateNotes`, and skip clears it only when
 * `isEndOfFlow` holds. Both paths then call `complete` with `ConsultAddOrSkipCodesFragment`.
 */
package md.medici.medici.main.endConsult.consultNotes

import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.databinding.FragmentConsultNotesBinding
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.medici.main.endConsult.RevisableInfoFragment
import md.medici.medici.main.endConsult.consultAddOrSkipCodes.ConsultAddOrSkipCodesFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class ConsultNotesFragment :
    RevisableInfoFragment<FragmentConsultNotesBinding, ConsultNotesViewModel>(
        ConsultNotesViewModel::class.java,
        FragmentConsultNotesBinding::inflate
    ),
    Titled {

    override val title: Title.Resource = Title.Resource(R.string.end_consult)

    private val endConsultActivity by lazy { activity as EndConsultActivity }

    /**
     * A null value counts as length 0, so this is true only for non-empty notes.
     */
    override val hasValue: Boolean
        get() = (viewModel.notes.value?.length ?: 0) > 0

    override fun initView() {
        super.initView()
        subscribeNext()
        subscribeSkipOrRemove()

        RxBindings.twoWayBinding(binding.notesEditText, viewModel.notes)
            .addTo(disposables)

        RxBindings.buttonsDelimiterBinding(binding.scrollView, binding.buttonPanel.delimiter)
            .addTo(disposables)

        // The text maps to a flag: `""` gives false and `"abc"` gives true. `EnabledComposer` then
        // applies that flag to the panel button.
        viewModel.notes
            .map { it.isNotEmpty() }
            .compose(EnabledComposer(binding.buttonPanel.button))
            .subscribe()
            .addTo(disposables)

        // The activity's stored summary seeds the subject, so previously entered notes reappear in
        // the field.
        endConsultActivity.summary.let {
            viewModel.notes.onNext(it.notes)
        }
    }

    private fun subscribeNext() {
        binding.buttonPanel.button.setText(R.string.next)
        binding.buttonPanel.button.clicks().subscribe {
            hideKeyboard()

            // The value is non-null because the subject is created with a default of `""`.
            val notes = viewModel.notes.value!!
            endConsultActivity.updateNotes(notes)

            complete(ConsultAddOrSkipCodesFragment())
        }.addTo(disposables)
    }

    private fun subscribeSkipOrRemove() {
        skipSubject.subscribe {
            hideKeyboard()

            // Outside the end flow, skipping leaves both the local and the stored notes unchanged.
            // In the end flow, both copies are reset to `""`.
            if (isEndOfFlow) {
                viewModel.notes.onNext("")
                endConsultActivity.updateNotes("")
            }

            complete(ConsultAddOrSkipCodesFragment())
        }.addTo(disposables)
    }

    companion object {
        //ARGs
        private const val ARG_EDIT_FLOW = "ARG_END_FLOW"

        /**
         * The flag defaults to false, so callers that omit it get the non-end-flow skip behaviour.
         */
        fun newInstance(isEndOfFlow: Boolean = false) =
            ConsultNotesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_EDIT_FLOW, isEndOfFlow)
                }
            }
    }
}
