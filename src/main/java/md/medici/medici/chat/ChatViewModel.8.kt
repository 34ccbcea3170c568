package md.medici.medici.chat

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.OpenForTesting
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.SmsSubscriptionStatus
import md.medici.medici.data.models.AvailabilityModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.chat.AvatarsHandler
import md.medici.medici.data.useCases.chat.LoadAvatars
import md.medici.medici.utils.Tuple5
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.isProvider

@OpenForTesting
class ChatViewModel(
        private val profileModel: ProfileModel,
        private val availabilityModel: AvailabilityModel,
        private val avatarsHandler: AvatarsHandler
) : ViewModel(), AnalyticsHandlerViewModel {
    private val smsOnlyMode: BehaviorSubject<Boolean>

    private val showCallControlToolbar: BehaviorSubject<Boolean>
    private val showAddColleagueButton: BehaviorSubject<Boolean>

    private val showWaitingRoomHeader: BehaviorSubject<Boolean>
    private val showSmsChatAddColleagueButton: BehaviorSubject<Boolean>
    private val smsSubscriptionOptedIn: BehaviorSubject<Boolean>
    /**
     * Set only from the practitioner's meeting room URL. Until one arrives it holds whatever the
     * constructor gave it.
     */
    val waitingRoomInviteLink: BehaviorSubject<java.util.Optional<String>>
    val smsNumber: BehaviorSubject<java.util.Optional<String>>

    private val availabilitiesSubject: BehaviorSubject<Map<String, Boolean>>
    private val mainParticipantSubject: BehaviorSubject<ChatParticipant>
    private val activeParticipantsSubject: BehaviorSubject<List<ChatParticipant>>

    private val disposables: CompositeDisposable

    private fun listenAvatarsSource(chat: Chat): Observable<*> {
        return avatarsHandler.execute(LoadAvatars(chat))
    }

    private fun listenAvailabilities() {
        // Keyed on joined participant labels. A change of user id alone, with the same labels,
        // does not trigger a new availability query.
        observeChat()
                // Re-query availabilities only when the active participants change
                .distinctUntilChanged { it.activeParticipants.joinToString { participant -> participant.label } }
                .map { chat -> chat.activeParticipants.map { it.userId } }
                .switchMap { userIds ->
                    availabilityModel.observeAvailabilities(userIds)
                }
                .catchErrorJustComplete(null).subscribe { availabilities ->
                    availabilitiesSubject.onNext(availabilities)
                }
                .addTo(disposables)
    }

    private fun listenParticipants() {
        // Chats seen while the user id is null are dropped, not buffered. Each of these streams
        // then waits for the next chat.
        observeChat().filter {
            currentUserId != null
        }.map { it.getOtherChatParticipants(currentUserId!!, includePUCs = true) }
                .distinctUntilChanged()
                .subscribe(activeParticipantsSubject::onNext)
                .addTo(disposables)
        observeChat().filter {
            currentUserId != null
        }.flatMap {
            val other = it.getOtherPrimaryUser(currentUserId!!)
            other?.let {
                Observable.just(other)
            } ?: Observable.empty()
        }.distinctUntilChanged()
                .subscribe(mainParticipantSubject::onNext)
                .addTo(disposables)
    }

    /**
     * Each call adds new subscriptions to the disposables. Calling it twice doubles the emissions
     * into the same subjects.
     */
    fun setCallControlHeaderItems() {
        setCallControlHeaderVisibility()
        setShowAddColleagueButton()
        setCanUpdateRate()
    }

    private fun setCallControlHeaderVisibility() {
        Observables.combineLatest(observeChat(), smsOnlyMode).filter {
            currentUserId != null
        }.map {
            if (isProvider()) {
                val chatParticipant = it.first.getChatParticipant(currentUserId!!, includePUCs = false)
                when {
                    chatParticipant == null -> false
                    !chatParticipant.isActive -> false
                    // && binds tighter than ||, so the two-practitioner limit applies only to
                    // collegial chats. Collab and direct chats qualify whatever their practitioner
                    // count. Any of the three is then hidden for support chats and in SMS-only
                    // mode.
                    it.first.isCollegial && it.first.activePractitionersCount == 2 || it.first.isCollab || it.first.isDirect -> !it.first.isSupport && !it.second
                    else -> false
                }
            } else {
                false
            }
        }.subscribe(showCallControlToolbar::onNext).addTo(disposables)
    }

    /**
     * The waiting-room header stream reads the opt-in subject, which setSmsSubscriptionOptedIn
     * fills in later. combineLatest waits for it, so it still emits once opt-in is known.
     */
    private fun setSmsChatHeaderItems() {
        setWaitingRoomLinkAndHeaderVisibility()
        setShowSmsChatAddColleagueButton()
        setSmsSubscriptionOptedIn()
        setSmsNumber()
    }

    private fun setWaitingRoomLinkAndHeaderVisibility() {
        // When the user is not a provider, or the user id is null at call time, the header is
        // pushed false once and never recomputed.
        if (isProvider() && currentUserId != null) {
            // combineLatest emits only after all five sources have a value, so the header stays
            // unset until the practitioner loads and the opt-in subject has emitted.
            Observable.combineLatest(observeShowCallControlHeader(), smsOnlyMode,
                    getPractitioner(currentUserId!!), observeIsMember(), observeSmsSubscriptionOptedIn(),
                    { showCallControlHeader: Boolean, smsOnlyMode: Boolean, practitioner: Practitioner, isMember: Boolean, smsOptedIn: Boolean ->
                        Tuple5(showCallControlHeader, smsOnlyMode, practitioner, isMember, smsOptedIn)
                    }).filter { it.third.meetingRoomUrl != null }
                    .map {
                        // Publish the meeting room link, then decide whether the header is visible
                        waitingRoomInviteLink.onNext(java.util.Optional.of(it.third.meetingRoomUrl!!))
                        // Visible only when the call-control header is hidden, the chat is in
                        // SMS-only mode, the member check passes and the patient has not opted out
                        // of SMS. A false call-control value counts here, but a null one never
                        // reaches this point.
                        it.first == false && it.second && it.fourth && it.fifth
                    }
                    .catchErrorJustComplete(null)
                    .subscribe(showWaitingRoomHeader::onNext)
                    .addTo(disposables)
        } else {
            showWaitingRoomHeader.onNext(false)
        }
    }

    private fun setShowSmsChatAddColleagueButton() {
        // Captures the user id once. If it is null now, the button subject never gets a value.
        currentUserId?.let { userId ->
            Observables.combineLatest(observeChat(), observeShowWaitingRoomHeader()).map {
                (it.first.getChatParticipant(userId, includePUCs = true)?.isAdmin == true) && it.second && profileModel.getSmsNumber() != null
            }
                    .subscribe(showSmsChatAddColleagueButton::onNext)
                    .addTo(disposables)
        }
    }

    private fun setSmsNumber() {
        observeChat()
                .filter { it.collabPrimaryDoctor != null }
                .flatMap {
                    // A failed practitioner lookup ends this stream, and the SMS number is never
                    // updated after that.
                    getPractitioner(it.collabPrimaryDoctor!!.userId)
                }
                .filter { it.smsNumber != null }
                .catchErrorJustComplete(null)
                .subscribe {
                    smsNumber.onNext(java.util.Optional.of(it.smsNumber!!))
                }.addTo(disposables)
    }

    fun setSmsSubscriptionOptedIn() {
        observeChat().observeOn(AndroidSchedulers.mainThread())
                .map { chat ->
                    val collabPrimaryPatient = chat.collabPrimaryPatient
                    // Counts as opted in unless there is a primary patient who is a phone user and
                    // whose status is OPT_OUT. A chat with no primary patient counts as opted in.
                    collabPrimaryPatient == null || collabPrimaryPatient.smsSubscriptionStatus != SmsSubscriptionStatus.OPT_OUT || !collabPrimaryPatient.isPhoneUser
                }
                .subscribe(smsSubscriptionOptedIn::onNext).addTo(disposables)
    }

    fun observeSmsSubscriptionOptedIn(): Observable<Boolean> {
        return smsSubscriptionOptedIn.distinctUntilChanged()
    }

    fun observeShowCallControlHeader(): Observable<Boolean> {
        return showCallControlToolbar.distinctUntilChanged()
    }

    fun observeShowWaitingRoomHeader(): Observable<Boolean> {
        return showWaitingRoomHeader.distinctUntilChanged()
    }

    fun observeWaitingRoomInviteLink(): Observable<java.util.Optional<String>> {
        return waitingRoomInviteLink.distinctUntilChanged()
    }

    fun observeShowSmsChatAddColleagueButton(): Observable<Boolean> {
        return showSmsChatAddColleagueButton.distinctUntilChanged()
    }

    fun observeSmsNumber(): Observable<java.util.Optional<String>> {
        return smsNumber.distinctUntilChanged()
    }

    private fun setShowAddColleagueButton() {
        observeChat()
                .filter { currentUserId != null }
                .map {
                    if (isProvider()) {
                        val chatParticipant = it.getChatParticipant(currentUserId!!, includePUCs = true)
                        // Shown only to admins of a collab chat. includePUCs is true here, unlike
                        // the call-control check.
                        return@map chatParticipant?.isAdmin == true && it.isCollab
                    }

                    return@map false
                }.subscribe(showAddColleagueButton::onNext)
                .addTo(disposables)
    }

    fun observeShowEndConsultButton(): Observable<Boolean> {
        return observeChat()
                .map {
                    // Has no admin or activity check, so any provider in a collab chat sees the
                    // end-consult button.
                    isProvider() && it.isCollab
                }
                .distinctUntilChanged()
    }

}
