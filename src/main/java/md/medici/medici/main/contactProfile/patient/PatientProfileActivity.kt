/*
 * Shows a patient's contact profile on top of the shared contact-profile screen. initView sends
 * pet and consult-history clicks from the view model to fragment-container screens, and
 * getProfileBottomCard chooses a bottom card from the contact's status. The card builders for sent
 * invitations and for messaging set the first button's validity on the view model's shared
 * indicator before they return. Each card's button callback starts an Rx chain whose progress is
 * tracked by the first or second activity indicator. Every subscription is added to disposables.
 */
package md.medici.medici.main.contactProfile.patient

import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.chat.CallModalComposer
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.pet.PatientsPet
import md.medici.medici.main.contactProfile.ContactProfileActivity
import md.medici.medici.main.contactProfile.card.DoubleActionsViewModel
import md.medici.medici.main.contactProfile.card.InvitationViewModel
import md.medici.medici.main.contactProfile.card.ProfileBottomCard
import md.medici.medici.main.contactProfile.card.SingleActionViewModel
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.utils.rx.trackActivity

class PatientProfileActivity: ContactProfileActivity<PatientProfileViewModel>(PatientProfileViewModel::class.java) {

    override fun initView() {
        super.initView()

        viewModel.onPetClicked.map {
            // userUid!! throws if the activity has no user uid; otherwise each clicked pet is
            // paired with that uid before it is passed to the pet profile screen.
            PatientsPet(it, userUid!!)
        }.subscribe {
            FragmentContainerActivityStartItem.PET_PROFILE.startActivity(this, it)
        }.addTo(disposables)

        viewModel.onConsultsClicked.subscribe {
            // Unlike the pet path, the uid is passed as is here, with no non-null assertion.
            FragmentContainerActivityStartItem.PATIENT_CONSULT_HISTORY.startActivity(this, userUid)
        }.addTo(disposables)
    }

    override fun getProfileBottomCard(contact: Contact?): ProfileBottomCard {
        // A null contact has a null status and gets the same message card as LINKED and
        // INVITATION_PENDING. Because the when is used as a value, it must cover every status.
        return when (contact?.status) {
            ContactStatus.INVITATION_RECEIVED -> setReceivedInvitationBottomCard()
            ContactStatus.LINKED,
            ContactStatus.INVITATION_PENDING,
            null -> setMessageBottomCard(contact)
            // The !! cannot fail here, because a null contact gives a null status, which the
            // branch above handles. A phone user with a sent invitation still gets call and SMS
            // actions, while other contacts see a pending button.
            ContactStatus.INVITATION_SENT -> if (contact!!.isPhoneUser) {
                setMessageBottomCard(contact)
            } else {
                setSentInvitationBottomCard()
            }
            ContactStatus.ARCHIVED,
            ContactStatus.INVITATION_REFUSED -> ProfileBottomCard.None()
        }
    }

    private fun setReceivedInvitationBottomCard(): ProfileBottomCard {
        return ProfileBottomCard.Invitation(
            InvitationViewModel(
                viewModel.firstButtonIndicator,
                viewModel.secondButtonIndicator,
                R.string.decline,
                R.string.accept,
                R.string.profile_pending_message_pa
            ) { isFirst ->
                viewModel.replyToInvitation(!isFirst, errorHandler)
                        .trackActivity(if (isFirst) viewModel.firstActivityIndicator else viewModel.secondActivityIndicator)
                        .doOnNext { if (isFirst) finish() }
                        .subscribe()
                        .addTo(disposables)
            }
        )
    }

    private fun setSentInvitationBottomCard(): ProfileBottomCard {
        // The single Pending button is disabled, and its empty observables and no-op click give it
        // nothing to react to.
        viewModel.firstButtonIndicator.valid = false

        return ProfileBottomCard.SingleAction(
            SingleActionViewModel(
                Observable.empty(),
                Observable.empty(),
                Observable.empty(),
                viewModel.firstButtonIndicator,
                R.string.pending
            )
            {}
        )
    }

    private fun setMessageBottomCard(contact: Contact?): ProfileBottomCard {
        // A null contact is treated as a contact who is not a phone user.
        val isPhoneContact = contact?.isPhoneUser ?: false

        // For phone users the Call button is disabled and the second button reads SMS instead of
        // Message.
        viewModel.firstButtonIndicator.valid = !isPhoneContact

        return ProfileBottomCard.DoubleActions(
            DoubleActionsViewModel(
                viewModel.firstButtonIndicator,
                viewModel.secondButtonIndicator,
                R.string.call,
                if (isPhoneContact) R.string.sms else R.string.message
            ) { isFirst ->
                if (isFirst) {
                    // take(1) uses only one emission of the call modal properties. That emission
                    // goes through CallModalComposer, then a chat is started, and the call is
                    // launched with the started chat's id.
                    viewModel.callModalProperties.take(1)
                            .compose(CallModalComposer(this))
                            .flatMap {
                                viewModel.startChat(errorHandler)
                            }
                            .doOnNext {
                                viewModel.launchCall(it.chatId)
                            }
                            .trackActivity(viewModel.firstActivityIndicator)
                            .subscribe()
                            .addTo(disposables)
                } else {
                    // The second button starts the chat the same way but opens it instead of
                    // calling, and its progress is tracked on the second indicator.
                    viewModel.startChat(errorHandler)
                            .doOnNext {
                                viewModel.launchChat(it.chatId)
                            }
                            .trackActivity(viewModel.secondActivityIndicator)
                            .subscribe()
                            .addTo(disposables)
                }
            }
        )
    }

    companion object {

        //region Public methods

        fun newIntent(context: Context, userUid: String): Intent {
            // Delegates to the base factory, passing this class so that this patient screen is the
            // one opened.
            return ContactProfileActivity.newIntent(context, userUid, PatientProfileActivity::class)
        }

        //endregion
    }
}
