/*
 * Backs the screen that shows and sends announcements for one contact group, exposing its state
 * through BehaviorSubjects that the UI observes. setContactGroup must run before any other call,
 * because groupKey reads the chosen group directly and throws while none is set. Sending is
 * optimistic: createAnnouncement clears the draft, puts a SENDING placeholder at the head of the
 * list, and SendingMessageTransformer either swaps it for the server's copy or marks it ERROR.
 */
package md.medici.medici.main.announcement.thread

import android.content.Context

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.time.Instant
import java.util.UUID

import javax.inject.Inject

import md.medici.files.FileMeta
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.contacts.ContactGroup
import md.medici.medici.data.dto.contacts.PredefinedGroup
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.useCases.announcements.CreateAnnouncement
import md.medici.medici.data.useCases.announcements.CreateAnnouncementsHandler
import md.medici.medici.data.useCases.announcements.GetAnnouncements
import md.medici.medici.data.useCases.announcements.GetAnnouncementsHandler
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class AnnouncementThreadViewModel @Inject constructor(
    private val context: Context,
    private val getAnnouncementsHandler: GetAnnouncementsHandler,
    private val currentUserCountry: CurrentUserCountryHandler,
    private val createAnnouncementsHandler: CreateAnnouncementsHandler
): ViewModel() {
    companion object {
        const val MAX_NUM_FILES = 3
        /**
         * 49 * 1024 * 1024 = 51,380,224 bytes, the cap on the combined size of all attachments
         * checked by attachmentsValid.
         */
        const val MAX_NUM_BYTES = 49 * 1024 * 1024
    }

    val activityIndicator = RxActivityIndicator()
    val announcements = BehaviorSubject.create<List<AnnouncementStatusWrapper>>()
    val attachments = BehaviorSubject.createDefault<List<FileMeta>>(listOf())
    val canAddFiles = BehaviorSubject.createDefault(false)
    val message = BehaviorSubject.createDefault("")
    val contactGroup = BehaviorSubject.create<ContactGroup>()
    val groupKey: String get() = this.contactGroup.value!!.key

    fun setContactGroup(group: ContactGroup, errorHandler: ErrorHandler): Disposable {
        this.contactGroup.onNext(group)

        // Files are allowed unless the country is ZA, in which case only the MEDICI_PATIENTS group
        // allows them. A ZA user in any other group gets false. If the lookup fails, canAddFiles
        // keeps its default of false.
        return this.currentUserCountry.execute(CurrentUserCountry())
            .trackActivity(this.activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .map { it != CountryCode.ZA || this.groupKey == PredefinedGroup.MEDICI_PATIENTS.key }
            .subscribe { this.canAddFiles.onNext(it) }
    }

    fun fetchAnnouncements(errorHandler: ErrorHandler): Disposable {
        // Each fetched item is wrapped as SENT. The whole list is replaced, so SENDING
        // placeholders added earlier are not kept.
        return this.getAnnouncementsHandler.execute(GetAnnouncements(this.groupKey, DataSource.PREFER_NETWORK))
            .map { it.map { AnnouncementStatusWrapper(it, status = MessageStatus.SENT) } }
            .trackActivity(this.activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .subscribe {
                this.announcements.onNext(it)
            }
    }

    fun createAnnouncement(errorHandler: ErrorHandler): Observable<Announcement> {
        val messageId = UUID.randomUUID().toString()
        // The attachments are sent in the reverse of the order they were added.
        val messageAttachments = (this.attachments.value ?: listOf()).reversed()
        val messageBody = this.message.value!!

        // The draft is cleared before the request runs, so the input empties at once, whether or
        // not the send succeeds.
        this.message.onNext("")
        this.attachments.onNext(listOf())

        val sendingWrapper = this.createAnnouncementSending(messageBody, messageAttachments)
        this.addSendingAnnouncement(sendingWrapper)

        val params = CreateAnnouncement(messageBody, messageAttachments, this.groupKey, messageId)

        return this.createAnnouncementsHandler.execute(params)
            .compose(SendingMessageTransformer(this, sendingWrapper))
            .catchErrorJustComplete(errorHandler)
    }

    private fun createAnnouncementSending(text: String, files: List<FileMeta>): AnnouncementStatusWrapper {
        // The placeholder has a random id, the author "current" and a time one millisecond before
        // now. Its files travel on the wrapper, not inside the Announcement.
        return AnnouncementStatusWrapper(Announcement(UUID.randomUUID().toString(), this.groupKey, "current", Instant.now().minusMillis(1), text, listOf()), files, MessageStatus.SENDING)
    }

    private fun addSendingAnnouncement(announcement: AnnouncementStatusWrapper) {
        val messages = (this.announcements.value ?: listOf()).toMutableList()
        // The newest entry goes at index 0.
        messages.add(0, announcement)

        this.announcements.onNext(messages)
    }

    private fun swapMessages(localMessage: AnnouncementStatusWrapper, remoteMessage: AnnouncementStatusWrapper) {
        // indexOf relies on equality. If a fetch has already replaced the list, the placeholder is
        // gone, the index is -1 and nothing is swapped.
        val index = this.announcements.value!!.indexOf(localMessage)

        if (index > -1) {
            this.updateMessageAt(index, remoteMessage)
        }
    }

    private fun updateMessageAt(index: Int, announcement: AnnouncementStatusWrapper) {
        val messages = this.announcements.value!!.toMutableList()

        messages[index] = announcement

        this.announcements.onNext(messages)
    }

    fun addFile(fileMeta: FileMeta) {
        this.attachments.onNext(this.attachments.value!! + fileMeta)
    }

    fun removeAttachment(fileMeta: FileMeta) {
        // Minus removes only the first entry equal to fileMeta.
        this.attachments.onNext(this.attachments.value!! - fileMeta)
    }

    fun attachmentsValid(): Boolean {
        var areValid = true

        this.attachments.value?.let {
            // Sizes are summed as Ints, and a file whose size is unknown counts as 0. For example,
            // three files of 20 MiB total 60 MiB, which is over the cap, so the result is false.
            // An empty list is valid.
            areValid = (MAX_NUM_FILES >= it.size) && MAX_NUM_BYTES >= it.sumBy { it.getFileSize(this.context)?.toInt() ?: 0 }
        }

        return areValid
    }

    /**
     * Ties one send request to its placeholder. The error is seen here before
     * catchErrorJustComplete in createAnnouncement swallows it.
     */
    class SendingMessageTransformer(private val viewModel: AnnouncementThreadViewModel, private val wrapper: AnnouncementStatusWrapper): ObservableTransformer<Announcement, Announcement> {
        override fun apply(upstream: Observable<Announcement>): Observable<Announcement> {
            return upstream.doOnError {
                this.wrapper.status = MessageStatus.ERROR
                // The wrapper was changed in place, so the same list is emitted again to make
                // observers redraw it with the ERROR status.
                this.viewModel.announcements.onNext(this.viewModel.announcements.value!!)
            }.doOnNext {
                this.viewModel.swapMessages(this.wrapper, AnnouncementStatusWrapper(it, status = MessageStatus.SENT))
            }
        }
    }
}
