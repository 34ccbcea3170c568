/*
 * Backs a screen that loads, creates, edits and deletes the scheduled message of one chat. The
 * form state lives in BehaviorSubjects that the UI both reads and writes. loadScheduledMessage
 * fills these subjects from the stored message or from defaults, and saveMessage reads them back
 * to update or create the message. chatId must be set before any method runs, because each one
 * passes it to the model or the handlers. Save and delete both finish by reloading the chat from
 * the network, send errors to the given ErrorHandler and complete instead of failing, and report
 * progress through activityIndicator.
 */
package md.medici.medici.chat.scheduledMessage

import android.content.Context

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Optional

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.chat.ScheduledMessage
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.models.ScheduledMessageModel
import md.medici.medici.data.useCases.chat.ChatDetails
import md.medici.medici.data.useCases.chat.ChatDetailsHandler
import md.medici.medici.data.useCases.chat.DeleteScheduledMessage
import md.medici.medici.data.useCases.chat.DeleteScheduledMessageHandler
import md.medici.medici.data.useCases.chat.GetScheduledMessage
import md.medici.medici.data.useCases.chat.GetScheduledMessageHandler
import md.medici.medici.data.useCases.chat.ScheduleMessage
import md.medici.medici.data.useCases.chat.ScheduleMessageHandler
import md.medici.medici.data.useCases.chat.UpdateScheduledMessage
import md.medici.medici.data.useCases.chat.UpdateScheduledMessageHandler
import md.medici.medici.data.useCases.contacts.FetchContact
import md.medici.medici.data.useCases.contacts.FetchContactHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.errorHandling.NotFoundTransformer
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.time.toInstant
import md.medici.medici.utils.extensions.time.toLocalDate
import md.medici.medici.utils.extensions.time.toLocalTime
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

import okhttp3.internal.toImmutableList

class ScheduledMessageViewModel @Inject constructor(val context: Context,
                                                    private val profileModel: ProfileModel,
                                                    private val scheduleMessageHandler: ScheduleMessageHandler,
                                                    private val scheduledMessageModel: ScheduledMessageModel,
                                                    private val getScheduledMessageHandler: GetScheduledMessageHandler,
                                                    private val updateScheduledMessageHandler: UpdateScheduledMessageHandler,
                                                    private val deleteScheduledMessageHandler: DeleteScheduledMessageHandler,
                                                    private val fetchContactHandler: FetchContactHandler,
                                                    private val chatDetailsHandler: ChatDetailsHandler) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var chatId: String

    /**
     * Holds the 24 whole-hour choices, 00:00 through 23:00, so a scheduled time never has minutes.
     */
    val hours: List<LocalTime> by lazy { (0..23).map { LocalTime.of(it, 0) }.toImmutableList() }

    /**
     * Stays at 09:00 until a loaded message or the UI replaces it.
     */
    val selectedHour: BehaviorSubject<LocalTime> = BehaviorSubject.createDefault(LocalTime.of(9, 0))
    /**
     * Defaults to tomorrow, taken once from the device clock when the model is built. An empty
     * Optional means no date is chosen, and saveMessage then emits nothing.
     */
    val selectedDate: BehaviorSubject<Optional<LocalDate>> = BehaviorSubject.createDefault(Optional.of(LocalDate.now().plusDays(1)))
    /**
     * Has no initial value, so saveMessage returns empty until loading or the UI emits some text.
     */
    val text: BehaviorSubject<String> = BehaviorSubject.create()
    /**
     * Starts true so the form stays locked until loading decides. It becomes false when no message
     * exists or when the current user created it.
     */
    val readOnly: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, false)
    val creatorName by lazy { BehaviorSubject.create<String>() }

    /**
     * Lists the questions first and the actions after them, each in its resource order.
     */
    val options: Array<String> by lazy {
        val questions = context.resources.getStringArray(R.array.scheduled_message_questions)
        val actions = context.resources.getStringArray(R.array.scheduled_message_actions)
        return@lazy questions + actions
    }

    fun getMessageUid(): Observable<Optional<String>> {
        return scheduledMessageModel.getMessageIdByChat(chatId)
    }

    fun loadScheduledMessage(errorHandler: ErrorHandler): Observable<ScheduledMessage> {
        // take(1) uses only the current uid, so later changes to the stored uid do not start
        // another fetch.
        val result = getMessageUid()
                .take(1)
                .flatMap {
                    when (it.isPresent) {
                        false -> Observable.just(Optional.empty())
                        true -> getScheduledMessageHandler.execute(GetScheduledMessage(chatId, it.get()))
                                .compose(NotFoundTransformer())
                    }
                }
                .doOnNext {
                    when (it.isPresent) {
                        true -> Unit
                        false -> {
                            // When no message exists, the default text is set and the form is
                            // unlocked. The filter below then drops the empty value, so the
                            // observable completes without emitting.
                            text.onNext(context.getString(R.string.scheduled_message_default))
                            readOnly.onNext(false)
                        }
                    }
                }
                .filter { it.isPresent }
                .map { it.value!! }
                .flatMap { message ->
                    profileModel
                            .currentUserId
                            .take(1)
                            .map { it to message }
                }
                .doOnNext { (userUid, message) ->
                    text.onNext(message.text)
                    // Splits the stored instant into the hour and date pickers; selectedHour gets
                    // the full local time, which may not be one of the whole hours.
                    selectedHour.onNext(message.scheduledAt.toLocalTime())
                    selectedDate.onNext(Optional.of(message.scheduledAt.toLocalDate()))
                    // With user "a" and creator "b" this is true and the form is locked; if both
                    // are "a", it is editable.
                    readOnly.onNext(userUid != message.creatorUid)
                }
                .flatMap { (userUid, message) ->
                    when (userUid != message.creatorUid) {
                        // For someone else's message, creatorName comes from the first present
                        // contact. The message is emitted only once such a contact arrives.
                        true -> fetchContactHandler.execute(FetchContact(message.creatorUid))
                                .filter { it.isPresent }
                                .take(1)
                                .doOnNext { creatorName.onNext(it.value!!.fullName) }
                                .map { message }
                        else -> Observable.just(message)
                    }
                }

        // Any error goes to errorHandler and ends the stream as a plain completion.
        return result
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    fun deleteMessage(errorHandler: ErrorHandler): Observable<Unit> {
        // The filter runs before take(1), so this waits for the first present uid instead of
        // stopping on an empty one.
        return getMessageUid()
                .filter { it.isPresent }
                .map { it.get() }
                .take(1)
                .flatMap {
                    // After the delete, the chat is reloaded and the stream emits Unit.
                    deleteScheduledMessageHandler.execute(DeleteScheduledMessage(chatId, it))
                }
                .flatMap { reloadChat() }
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    /** The chat as the server has it now, stored with its scheduled message's uid (getMessageUid reads it there) */
    private fun reloadChat(): Observable<Unit> =
        chatDetailsHandler.execute(ChatDetails(chatId, DataSource.NETWORK_ONLY)).take(1).map { }

    fun saveMessage(errorHandler: ErrorHandler): Observable<ScheduledMessage> {
        // Each guard returns an empty observable if its value is missing, so nothing is sent.
        val nonNullText = text.value ?: return Observable.empty()
        val nonNullDate = selectedDate.value?.value ?: return Observable.empty()
        val nonNullHour = selectedHour.value ?: return Observable.empty()
        // Joins the chosen date with the whole hour, so date D with 09:00 becomes D at 09:00, then
        // converts it to an Instant with toInstant.
        val nonNullScheduledAt = LocalDateTime.of(nonNullDate, nonNullHour).toInstant()
        val result = getMessageUid()
                .take(1)
                .flatMap {
                    when (it.isPresent) {
                        // An existing uid means the message is updated; otherwise a new one is
                        // scheduled.
                        true -> updateScheduledMessageHandler.execute(UpdateScheduledMessage(chatId, it.get(), nonNullScheduledAt, nonNullText))
                        false -> scheduleMessageHandler.execute(ScheduleMessage(chatId, nonNullScheduledAt, nonNullText))
                    }
                }
                .flatMap { reloadChat() }
                .flatMap {
                    // The emitted message is built locally, with the current user as creator, from
                    // the values that were sent, not from the server's reply.
                    profileModel
                            .currentUserId
                            .take(1)
                }
                .map { ScheduledMessage(it, nonNullText, nonNullScheduledAt) }

        return result
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }
}
