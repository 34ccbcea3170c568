/*
 * Shows the practitioner's invite code and a link to the manual invite screen. initView streams
 * the view model's code into the code text view through TextComposer, keeping the subscription in
 * the fragment's disposables.
 */
package md.medici.medici.main.contacts.invite

import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.databinding.FragmentInviteCodeBinding
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.underline
import md.medici.medici.utils.rx.TextComposer

class InviteCodeFragment : MediciFragment<FragmentInviteCodeBinding, InviteCodeViewModel>(
    InviteCodeViewModel::class.java,
    FragmentInviteCodeBinding::inflate,
), Titled, ClosableFragment {

    override val title: Title = Title.Resource(R.string.invite_patients)

    /**
     * Looked up from the activity on each access; null when the activity does not implement
     * InviteListener, in which case the click does nothing.
     */
    private val listener: InviteListener?
        get() = activity as? InviteListener

    override fun initView() {
        viewModel.inviteCode
            .compose(TextComposer(binding.codeTextView))
            .subscribe()
            .addTo(disposables)

        // Passes animated = true when opening the manual invite screen.
        binding.inviteTextView.underline()
            .setOnClickListener { listener?.onShowManualInvite(true) }
    }
}
