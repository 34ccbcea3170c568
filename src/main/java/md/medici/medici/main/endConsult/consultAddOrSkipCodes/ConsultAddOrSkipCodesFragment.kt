/*
 * The first of two end-consult steps asks whether to add codes. The add-codes button replaces the
 * parent fragment manager's `fragment_container` with `CptCodeFragment`. The skip button replaces
 * it with `ScheduledMessageFragment`, built from the host activity's `chatId` and `true`. Both
 * subscriptions are added to `disposables`.
 */
package md.medici.medici.main.endConsult.consultAddOrSkipCodes

import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.chat.scheduledMessage.ScheduledMessageFragment
import md.medici.medici.databinding.FragmentConsultAddOrSkipCodesBinding
import md.medici.medici.main.endConsult.ConsultSummary
import md.medici.medici.main.endConsult.EndConsultActivity
import md.medici.medici.main.endConsult.cptCode.CptCodeFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.replace
import md.medici.medici.viewModel.NoViewModel

class ConsultAddOrSkipCodesFragment :
    MediciFragment<FragmentConsultAddOrSkipCodesBinding, NoViewModel>(
        NoViewModel::class.java,
        FragmentConsultAddOrSkipCodesBinding::inflate
    ),
    Titled {

    override val title: Title.Resource = Title.Resource(R.string.end_consult)

    /**
     * The cast is resolved lazily, on first use by the skip click. The fragment must therefore be
     * hosted by `EndConsultActivity` by then, or the cast throws.
     */
    private val endConsultActivity by lazy { activity as EndConsultActivity }

    override fun initView() {
        subscribeNext()
        subscribeSkip()
    }

    private fun subscribeNext() {
        // This uses plain `clicks()`, so each tap issues another `replace`. The skip button below
        // uses `clicksOnce` instead.
        binding.addCodesButton
            .clicks()
            .subscribe {
                parentFragmentManager.replace(CptCodeFragment.newInstance(), R.id.fragment_container)
            }
            .addTo(disposables)
    }

    private fun subscribeSkip() {
        binding.skipButton.clicksOnce().subscribe {
            // The chat id is read from the host activity rather than from fragment arguments.
            parentFragmentManager.replace(
                ScheduledMessageFragment.newInstance(endConsultActivity.chatId, true),
                R.id.fragment_container
            )
        }.addTo(disposables)
    }

    private fun isEmpty(consultSummary: ConsultSummary) =
        consultSummary.notes.isEmpty() && consultSummary.cptCode.isEmpty() && consultSummary.icdCodes.isEmpty()
}
