package md.medici.medici.chat

import android.content.Context
import android.text.Spannable
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional
import java.util.Locale
import md.medici.medici.OpenForTesting
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.chat.ChatMessageDestinationType
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.getOrDefault
import md.medici.medici.data.dto.prettyString
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.badged
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.isProvider

@OpenForTesting
class ChatViewModel(
        private val context: Context,
        private val profileModel: ProfileModel
) : ViewModel(), AnalyticsHandlerViewModel {

    private val canUpdateRate = BehaviorSubject.create<Boolean>()

    private val callModalProperties = BehaviorSubject.create<CallModalProperties>()
    private val chatDescriptions = BehaviorSubject.create<Array<Title>>()
    private val callVisible = BehaviorSubject.create<Boolean>()
    private val participantAvailable = BehaviorSubject.create<Optional<Boolean>>()
    private val participantAvatarUrl = BehaviorSubject.create<String>()

    private val chatTitle = BehaviorSubject.create<Title>()

    private val showAddColleagueButton = BehaviorSubject.create<Boolean>()
    fun observeShowAddColleagueButton(): Observable<Boolean> = showAddColleagueButton.distinctUntilChanged()
    fun observeCanUpdateRate(): Observable<Boolean> = canUpdateRate.distinctUntilChanged()

    /**
     * Rating can be updated only by a provider, in a non-direct chat, while mayBill is true; it is
     * recomputed on every chat or billing change.
     */
    private fun setCanUpdateRate() {
        Observables.combineLatest(observeChat(), profileModel.mayBill)
                .map { isProvider() && !it.first.isDirect && it.second }
                .subscribe { canUpdateRate.onNext(it) }
                .addTo(disposables)
    }

    private val priceSubject = BehaviorSubject.create<Optional<Price>>()

    private val avatarsSubject = BehaviorSubject.create<Map<String, String>>()

    private val availabilitiesSubject = BehaviorSubject.create<Map<String, Boolean>>()

    private val myReadPosition = BehaviorSubject.create<Optional<Long>>()
    private val myUnreadCount = BehaviorSubject.create<Int>()

    private val disposables = CompositeDisposable()

    private val mainParticipantSubject = BehaviorSubject.create<ChatParticipant>()
    private val activeParticipantsSubject = BehaviorSubject.create<List<ChatParticipant>>()

    private fun listenMyReadPosition() {

        // Both read-state listeners skip emissions while no user id is known, so the subjects stay
        // empty until then.
        observeChat()
                .filter { currentUserId != null }
                .map { Optional.ofNullable(it.getChatParticipant(currentUserId!!)?.readPosition) }
                .subscribe { this.myReadPosition.onNext(it) }
                .addTo(disposables)

        // A missing participant or unread count becomes 0.
        observeChat()
                .filter { currentUserId != null }
                .map { it.getChatParticipant(currentUserId!!, true)?.nbUnreadMessages?.toInt() ?: 0 }
                .subscribe { this.myUnreadCount.onNext(it) }
                .addTo(disposables)
    }

    private fun listenChat() {
        // Only the first chat emission picks the mode, so a chat that later changes its collegial
        // or collab flags keeps its original listeners.
        observeChat()
                .map { it.isCollegial && !it.isCollab }
                .take(1)
                .subscribe {
                    // Collegial chats that are not collab get the group listeners; collab chats
                    // take the single-chat path.
                    if (it) {
                        listenGroupChat()
                    } else {
                        listenSingleChat()
                    }
                }
                .addTo(disposables)
    }

    private fun listenSingleChat() {
        listenChatTitle()
                .bindTo(chatTitle)
                .addTo(disposables)

        // Every single chat shows the participant avatar and hides the disclosure; SMS-only mode
        // follows whether the participant is a phone user.
        mainParticipantSubject
                .subscribe {
                    smsOnlyMode.onNext(it.isPhoneUser)
                    showParticipantAvatar.onNext(true)
                    showDisclosure.onNext(false)
                }
                .addTo(disposables)

        // switchMap drops the status stream of a previous practitioner when the main participant
        // changes, so availability always refers to the current one. Non-practitioners leave the
        // last value in place.
        mainParticipantSubject
                .filter { it.role == ChatRole.PRACTITIONER }
                .switchMap { listenContactStatus(it.userId) }
                .map { Optional.of(it) }
                .subscribe { participantAvailable.onNext(it) }
                .addTo(disposables)

        if (isProvider()) {
            // The call button needs an active participant who is neither support nor a phone user,
            // and the current user must be a member; only providers ever receive a value here.
            Observables.combineLatest(mainParticipantSubject, observeIsMember())
                    .map { !it.first.isSupport && !it.first.isPhoneUser && it.first.isActive && it.second }
                    .distinctUntilChanged()
                    .subscribe { callVisible.onNext(it) }
                    .addTo(disposables)
        }

        mainParticipantSubject.map {
            if (it.role == ChatRole.PRACTITIONER) {
                val time = prettyString(it.responseTime.getOrDefault(), context)
                val message = context.getString(R.string.response_time_typically_responds, time)
                Optional.of<Title>(Title.Text(message))
            } else Optional.empty<Title>()
        }.let { patient ->

            mainParticipantSubject.flatMap {
                // Availability is looked up only for practitioners, and a missing map entry yields
                // empty rather than false. flatMap keeps earlier participants' lookups running, so
                // each new main participant adds another source.
                if (it.role == ChatRole.PRACTITIONER) {
                    availabilitiesSubject.map { av ->
                        Optional.ofNullable(av[it.userId])
                    }
                } else Observable.just<Optional<Boolean>>(Optional.empty<Boolean>())
            }.let { away ->

                Observable.combineLatest(listenChatDescription(), patient, away,
                        Function3<Title, Optional<Title>, Optional<Boolean>, Array<Title>> { description, responseTime, available ->
                            when {
                                // Away wins over everything else, so the description and response
                                // time are hidden when the practitioner is known to be
                                // unavailable. Unknown availability (empty) does not count as
                                // away.
                                available.value == false ->
                                    arrayOf(Title.Spanned(context.getString(R.string.away).toUpperCase(Locale.getDefault()).badged(context) as Spannable))
                                // The response time is present only for a practitioner main
                                // participant, so other roles get just the description.
                                responseTime.isPresent ->
                                    arrayOf(description, responseTime.get())
                                else -> arrayOf(description)
                            }
                        })
                        .subscribe { chatDescriptions.onNext(it) }
                        .addTo(disposables)
            }
        }

        if (isProvider()) {
            profileModel
                    .price
                    .subscribe { priceSubject.onNext(it) }
                    .addTo(disposables)
        } else {
            // Highest price among the participants that require payment info
            activeParticipantsSubject.map {
                // Only participants with noPaymentInfoAllowed exactly false are counted, so null
                // is treated like true. A participant without a pricing model ranks as amount 0,
                // and if none qualify the price is empty.
                Optional.ofNullable(it.filter { it.noPaymentInfoAllowed == false }
                        .maxByOrNull { it.pricingModel?.amount ?: 0 }
                        ?.pricingModel)
            }.distinctUntilChanged { price -> price.value?.amount }
                    .subscribe { priceSubject.onNext(it) }
                    .addTo(disposables)
        }

        // Emits only once the main participant has an avatar in the map, so an absent avatar keeps
        // the last URL instead of clearing it.
        Observable.combineLatest<Map<String, String>, String, Optional<String>>(
                        avatarsSubject,
                        mainParticipantSubject.map { it.userId },
                        BiFunction { avatars, participantId ->
                            Optional.ofNullable(avatars[participantId])
                        }
                )
                .filter { it.isPresent }
                .map { it.get() }
                .subscribe { participantAvatarUrl.onNext(it) }
                .addTo(disposables)

        // Emits a new modal state only when one of its fields changes.
        Observables.combineLatest(mainParticipantSubject, observeLanguage(), observePaymentWarning())
                .map {
                    CallModalProperties(
                            paymentNeeded = it.third,
                            language = it.second,
                            participantLanguage = it.first.language,
                            participantIsPatient = it.first.role == ChatRole.PATIENT)
                }
                .distinctUntilChanged()
                .subscribe { callModalProperties.onNext(it) }
                .addTo(disposables)

        // A collab chat without doctors sends messages to everyone
        Observables.combineLatest(observeIsCollab(), observeCollabDoctors())
                .filter { it.first && it.second.isEmpty() }
                .filter { messageDestinationType.value != ChatMessageDestinationType.ALL }
                .doOnNext { messageDestinationType.onNext(ChatMessageDestinationType.ALL) }
                .subscribe()
                .addTo(disposables)
    }

}
