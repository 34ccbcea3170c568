/*
 * Shows a practitioner's contact profile and picks its bottom action card from the contact's link
 * status. getProfileBottomCard maps each status to one private builder. Each builder wires the
 * view model's button and activity indicators into a card, and its Rx actions add their
 * subscriptions to the activity's disposables. Most builders also set firstButtonIndicator.valid
 * as a side effect, so building a card changes shared view-model state. The companion builds
 * launch intents, optionally carrying the Practitioner as an extra.
 */
package md.medici.medici.main.contactProfile.doctor

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.chat.CallModalComposer
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.main.contactProfile.ContactProfileActivity
import md.medici.medici.main.contactProfile.card.DoubleActionsViewModel
import md.medici.medici.main.contactProfile.card.InvitationViewModel
import md.medici.medici.main.contactProfile.card.ProfileBottomCard
import md.medici.medici.main.contactProfile.card.SingleActionViewModel
import md.medici.medici.utils.rx.trackActivity

class DoctorProfileActivity :
        ContactProfileActivity<DoctorProfileViewModel>(DoctorProfileViewModel::class.java)
{
    companion object
    {
        fun newIntent(context: Context, userUid: String): Intent =
                ContactProfileActivity.newIntent(context, userUid, DoctorProfileActivity::class)

        // Builds the same intent as the uid overload using practitioner.uid, then adds the
        // practitioner object under the "Practitioner" extra key.
        fun newIntent(context: Context,
                      practitioner: Practitioner,
                      // FIXME: recommended seems useless
                      recommended: Boolean = false): Intent =
                newIntent(context, practitioner.uid).apply {
                    putExtra("Practitioner", practitioner)
                }
    }

    /**
     * A null contact is treated like INVITATION_PENDING and gets the invite card, while refused
     * and archived contacts get no card. The when covers null and every branch listed, so adding a
     * ContactStatus value needs a branch here.
     */
    override fun getProfileBottomCard(contact: Contact?): ProfileBottomCard = when (contact?.status)
    {
        null, ContactStatus.INVITATION_PENDING -> setInviteBottomCard()
        ContactStatus.INVITATION_RECEIVED -> setReceivedInvitationBottomCard()
        ContactStatus.LINKED -> setMessageBottomCard()
        ContactStatus.INVITATION_SENT -> setSentInvitationBottomCard()
        ContactStatus.INVITATION_REFUSED,
        ContactStatus.ARCHIVED -> ProfileBottomCard.None()
    }

    /**
     * Marks the first button valid. Its action calls addContact and tracks progress on
     * firstActivityIndicator. responseTime and pricingModel are empty observables, so those fields
     * never emit.
     */
    private fun setInviteBottomCard(): ProfileBottomCard
    {
        viewModel.firstButtonIndicator.valid = true
        return ProfileBottomCard.SingleAction(SingleActionViewModel(
                responseTime = Observable.empty(),
                pricingModel = Observable.empty(),
                available = viewModel.available,
                buttonLoadingIndicator = viewModel.firstButtonIndicator,
                actionRes = R.string.add,
                action = {
                    viewModel.addContact(errorHandler)
                            .trackActivity(viewModel.firstActivityIndicator)
                            .subscribe()
                            .addTo(disposables)
                }))
    }

    private fun setSentInvitationBottomCard(): ProfileBottomCard
    {
        // Marks the first button invalid, and the pending label's action does nothing.
        viewModel.firstButtonIndicator.valid = false
        return ProfileBottomCard.SingleAction(SingleActionViewModel(
                responseTime = Observable.empty(),
                pricingModel = Observable.empty(),
                available = viewModel.available,
                buttonLoadingIndicator = viewModel.firstButtonIndicator,
                actionRes = R.string.pending,
                action = {}))
    }

    /**
     * Used for linked contacts. Both buttons start a chat but track progress on separate
     * indicators.
     */
    private fun setMessageBottomCard(): ProfileBottomCard
    {
        viewModel.firstButtonIndicator.valid = true
        return ProfileBottomCard.DoubleActions(DoubleActionsViewModel(
                firstButtonIndicator = viewModel.firstButtonIndicator,
                secondButtonIndicator = viewModel.secondButtonIndicator,
                firstActionRes = R.string.call,
                secondActionRes = R.string.message,
                onAction = { call ->
                    when
                    {
                        call -> viewModel.callModalProperties
                                .take(1)
                                .compose(CallModalComposer(this))
                                .flatMap { viewModel.startChat(errorHandler) }
                                .doOnNext { viewModel.launchCall(it.chatId) }
                                .trackActivity(viewModel.firstActivityIndicator)
                                .subscribe()
                                .addTo(disposables)
                        else -> viewModel.startChat(errorHandler)
                                .doOnNext { viewModel.launchChat(it.chatId) }
                                .trackActivity(viewModel.secondActivityIndicator)
                                .subscribe()
                                .addTo(disposables)
                    }
                }))
    }

    /**
     * Leaves firstButtonIndicator.valid as a previous builder set it. isFirst is the decline
     * button, so replyToInvitation gets !isFirst. For example, tapping accept gives isFirst false,
     * so reply(true) runs, is tracked on the second indicator, and the screen stays open.
     * Declining finishes the activity once the reply emits.
     */
    private fun setReceivedInvitationBottomCard(): ProfileBottomCard =
            ProfileBottomCard.Invitation(InvitationViewModel(
                    firstButtonIndicator = viewModel.firstButtonIndicator,
                    secondButtonIndicator = viewModel.secondButtonIndicator,
                    firstActionRes = R.string.decline,
                    secondActionRes = R.string.accept,
                    messageRes = R.string.profile_pending_message_pr,
                    onAction = { isFirst ->
                        viewModel.replyToInvitation(!isFirst, errorHandler)
                                .trackActivity(when { isFirst -> viewModel.firstActivityIndicator
                                    else -> viewModel.secondActivityIndicator })
                                .doOnNext { if (isFirst) finish() }
                                .subscribe()
                                .addTo(disposables)
                    }))
}
