/*
 * Lets the user pick ICD codes for the consult summary, then moves on to a scheduled-message step.
 * Tapping the codes field opens the search screen with the current selection. A returned array
 * replaces the view model's codes, is passed to the host activity and completes this step. The
 * view model's codes stream drives the field's text and the Next button's enabled state, and is
 * seeded from the activity's summary after all subscriptions are in place.
 */
package md.medici.medici.main.endConsult.icdCodes

import android.app.Activity
import android.os.Bundle
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.chat.scheduledMessage.ScheduledMessageFragment
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.databinding.FragmentIcdCodesBinding
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.medici.main.endConsult.RevisableInfoFragment
import md.medici.medici.main.endConsult.icdCodesSearch.IcdCodesSearchActivity
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.TextComposer

class IcdCodesFragment : RevisableInfoFragment<FragmentIcdCodesBinding, IcdCodesViewModel>(
    IcdCodesViewModel::class.java, FragmentIcdCodesBinding::inflate
), Titled {

    override val title: Title.Resource = Title.Resource(R.string.end_consult)

    /**
     * The cast runs on first use and throws if the fragment is attached to any other activity
     * type.
     */
    private val endConsultActivity: EndConsultActivity by lazy {
        activity as EndConsultActivity
    }

    /**
     * An empty array or a null value both count as no value.
     */
    override val hasValue: Boolean
        get() = viewModel.codes.value?.isNotEmpty() == true

    override fun initView() {
        super.initView()
        subscribeSave()
        subscribeSkipOrRemove()
        // codes
        binding.codesEditText.clicks()
            .map {
                // The current selection is passed so the search screen starts from it; the `!!`
                // holds because codes is created with an empty array as its default.
                IcdCodesSearchActivity.getIntent(
                    context!!,
                    viewModel.codes.value!!
                )
            }
            .flatMap { activityResult.start(it).toObservable() }
            .filter { it.resultCode == Activity.RESULT_OK }
            .map {
                // The result must carry the array under the "IcdCode[]" extra; missing result data
                // throws here.
                it.data!!.let { intent ->
                    intent.getSerializableExtra("IcdCode[]") as Array<IcdCode>
                }
            }
            .doOnNext { viewModel.codes.onNext(it) }
            .doOnNext { endConsultActivity.updateIcdCodes(it) }
            .subscribe {
                complete(
                    ScheduledMessageFragment.newInstance(
                        endConsultActivity.chatId,
                        true
                    )
                )
            }
            .addTo(disposables)
        // Keeps isSaveEnabled in step with whether any code is selected.
        viewModel.initializeCodesBinding().addTo(disposables)
        // Codes are shown by their code strings only, so A01 and B02 appear as "A01, B02".
        viewModel
            .codes
            .map { it.map { icdCode -> icdCode.code } }
            .map { it.joinToString() }
            .compose(TextComposer(binding.codesEditText))
            .subscribe()
            .addTo(disposables)
        viewModel
            .isSaveEnabled
            .compose(EnabledComposer(binding.buttonPanel.button))
            .subscribe()
            .addTo(disposables)
        // init
        viewModel.codes.onNext(endConsultActivity.summary.icdCodes)
    }

    private fun subscribeSave() {
        binding.buttonPanel.button.setText(R.string.next)
        binding.buttonPanel.button
            .clicks()
            .doOnNext {
                // Saves the current selection to the activity before leaving, so moving on without
                // reopening the search still records the codes.
                endConsultActivity.updateIcdCodes(viewModel.codes.value!!)
            }
            .subscribe {
                complete(
                    ScheduledMessageFragment.newInstance(
                        endConsultActivity.chatId,
                        true
                    )
                )
            }
            .addTo(disposables)
    }

    private fun subscribeSkipOrRemove() {
        skipSubject
            .doOnNext {
                // Only at the end of the flow does skipping clear the codes, both here and in the
                // activity; otherwise the existing codes are left untouched.
                if (isEndOfFlow) {
                    viewModel.codes.onNext(arrayOf())
                    endConsultActivity.updateIcdCodes(arrayOf())
                }
            }
            .subscribe {
                complete(
                    ScheduledMessageFragment.newInstance(
                        endConsultActivity.chatId,
                        true
                    )
                )
            }
            .addTo(disposables)
    }

    companion object {
        /**
         * The flag is stored in the arguments under "ARG_END_FLOW", so it is kept when the
         * fragment is recreated.
         */
        fun newInstance(isEndOfFlow: Boolean = false): IcdCodesFragment {
            return IcdCodesFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("ARG_END_FLOW", isEndOfFlow)
                }
            }
        }
    }
}
