/*
 * Shows one announcement's details and lets the user reply to its author in a chat. init pushes
 * the announcement, its time and the author's contact fields into BehaviorSubjects that the view
 * observes. startChat and readNotification wrap the chat and notification handlers, and launchChat
 * passes the chat id on. Only the readNotification subscriptions are kept in disposables and
 * disposed in onCleared.
 */
package md.medici.medici.main.notifications.announcements

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import md.medici.medici.MediciApplication
import md.medici.medici.R
import md.medici.medici.data.dto.Attachment
import md.medici.medici.data.dto.chat.Chat
import md.medici.medici.data.dto.chat.ChatStartWrapper
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.useCases.chat.LaunchChatActivity
import md.medici.medici.data.useCases.chat.LaunchChatActivityHandler
import md.medici.medici.data.useCases.chat.StartChat
import md.medici.medici.data.useCases.chat.StartChatHandler
import md.medici.medici.data.useCases.notifications.ReadNotification
import md.medici.medici.data.useCases.notifications.ReadNotificationHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.time.timeOnlyString
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class AnnouncementDetailsViewModel @Inject constructor(
        private val context: MediciApplication,
        private val contactsModel: ContactsModel,
        private val startChatHandler: StartChatHandler,
        private val readNotificationHandler: ReadNotificationHandler,
        private val launchChatActivityHandler: LaunchChatActivityHandler) : ViewModel() {

    /**
     * Empty defaults give subscribers a value at once, before init runs or when the contact has no
     * such field.
     */
    val avatarUrl: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val name: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val specialty: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val date: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * Starts visible and is only hidden once the contact lookup in init reports no contact.
     */
    val buttonVisible: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    /**
     * No default, so subscribers get nothing until init is called.
     */
    val announcement: BehaviorSubject<Announcement> = BehaviorSubject.create()

    val clickAttachmentSubject: PublishSubject<Attachment> = PublishSubject.create()

    val activityIndicator: RxActivityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator: ButtonLoadingIndicator = ButtonLoadingIndicator("", false)

    private val disposables = CompositeDisposable()

    /**
     * The returned Disposable belongs to the caller; it is not added to disposables, so onCleared
     * does not end the contact subscription.
     */
    fun init(announcement: Announcement): Disposable {
        this.announcement.onNext(announcement)


        date.onNext(announcement.createdAt.timeOnlyString())

        // Every emission of the optional contact overwrites name, specialty and avatar, so a
        // contact that later disappears blanks them and hides the reply button.
        return contactsModel.observeContactOptional(announcement.creatorUid).subscribe {
            name.onNext(it.value?.prettyName ?: "")
            specialty.onNext(it.value?.specialtyName ?: "")
            avatarUrl.onNext(it.value?.pictureUrl ?: "")

            if (it.isPresent) {
                // The !! depends on the isPresent check just above; the button title becomes the
                // reply_to string formatted with the author's name.
                val replyTo = context.getString(R.string.reply_to, it.value!!.prettyName)
                buttonLoadingIndicator.apply {
                    buttonTitle = Title.Text(replyTo)
                    valid = true
                }

                buttonVisible.onNext(true)
            } else {
                buttonVisible.onNext(false)
            }
        }
    }

    /**
     * Nothing is subscribed here; the caller subscribes. Errors go to errorHandler and the stream
     * then completes with no Chat, while trackActivity drives activityIndicator for as long as the
     * request runs.
     */
    fun startChat(practitionerId: String, errorHandler: ErrorHandler): Observable<Chat> {
        return startChatHandler.execute(StartChat(ChatStartWrapper(listOf(practitionerId))))
                .catchErrorJustComplete(errorHandler)
                .trackActivity(activityIndicator)
    }

    /**
     * Fire-and-forget: the subscription is stored in disposables so it is disposed when the
     * ViewModel is cleared.
     */
    fun readNotification(notification: NotificationItem) {
        readNotificationHandler.execute(ReadNotification(notification))
                .catchErrorJustComplete(null)
                .subscribe()
                .addTo(disposables)
    }

    fun launchChat(chatId: String, notification: NotificationItem) {
        launchChatActivityHandler.execute(LaunchChatActivity(chatId, notification))
    }

    /**
     * Disposing here ends the readNotification calls still in flight, but not the Disposable
     * returned by init.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.dispose()
    }
}
