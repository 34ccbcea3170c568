/*
 * Inbox items come in three kinds that share a uid, a creation time and read and viewed flags; the
 * sealed hierarchy picks the subclass from the "type" discriminator. All fields are val, so read()
 * and view() return changed copies, and callers must keep the returned item. Every kind can also
 * be used where PushNotificationMeta is expected.
 */
package md.medici.medici.data.dto.notification

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.notification.announcement.Announcement
import md.medici.medici.data.dto.notification.universal.UniversalNotificationData
import md.medici.medici.data.dto.push.PushNotificationMeta
import md.medici.medici.utils.serializers.InstantSerializer

/**
 * An item of the notification inbox; its "type" (the class discriminator) picks the kind of item.
 */
@Serializable
sealed class NotificationItem : PushNotificationMeta {
    /**
     * Identifies the item and is kept unchanged by read() and view().
     */
    abstract val notificationItemUid: String
    /**
     * Null when the server sends no creation time.
     */
    abstract val createdAt: Instant?
    abstract val unread: Boolean
    /** Whether the item was seen in the inbox; null counts as not viewed. */
    abstract val viewed: Boolean?
    abstract val data: NotificationItemData?

    /** The wire type of the item, the same value as its class discriminator. */
    val type: String
        get() = when (this) {
            is AnnouncementItem -> TYPE_ANNOUNCEMENT
            is DeclinedPaymentItem -> TYPE_DECLINED_PAYMENT
            is UniversalItem -> TYPE_UNIVERSAL
        }

    /** A copy of the item marked read. */
    fun read(): NotificationItem = when (this) {
        is AnnouncementItem -> copy(unread = false)
        is DeclinedPaymentItem -> copy(unread = false)
        is UniversalItem -> copy(unread = false)
    }

    /** A copy of the item marked viewed. */
    fun view(): NotificationItem = when (this) {
        is AnnouncementItem -> copy(viewed = true)
        is DeclinedPaymentItem -> copy(viewed = true)
        is UniversalItem -> copy(viewed = true)
    }

    /**
     * An announcement item, whose payload decodes as null when it is absent.
     */
    @Serializable
    @SerialName(TYPE_ANNOUNCEMENT)
    data class AnnouncementItem(
        override val notificationItemUid: String,
        @Serializable(with = InstantSerializer::class)
        override val createdAt: Instant? = null,
        override val unread: Boolean = false,
        override val viewed: Boolean? = null,
        override val data: Announcement? = null,
    ) : NotificationItem()

    /**
     * A declined-payment item, which has no payload field on the wire.
     */
    @Serializable
    @SerialName(TYPE_DECLINED_PAYMENT)
    data class DeclinedPaymentItem(
        override val notificationItemUid: String,
        @Serializable(with = InstantSerializer::class)
        override val createdAt: Instant? = null,
        override val unread: Boolean = false,
        override val viewed: Boolean? = null,
    ) : NotificationItem() {
        /**
         * Always null, because this kind of item carries no data.
         */
        override val data: NotificationItemData? get() = null
    }

    /**
     * A universal item, whose payload is UniversalNotificationData.
     */
    @Serializable
    @SerialName(TYPE_UNIVERSAL)
    data class UniversalItem(
        override val notificationItemUid: String,
        @Serializable(with = InstantSerializer::class)
        override val createdAt: Instant? = null,
        override val unread: Boolean = false,
        override val viewed: Boolean? = null,
        override val data: UniversalNotificationData? = null,
    ) : NotificationItem()

    /**
     * Each constant must match its subclass's SerialName and the branch of the type getter, or
     * decoding and the reported type disagree.
     */
    companion object {
        const val TYPE_ANNOUNCEMENT = "announcement"
        const val TYPE_DECLINED_PAYMENT = "declined_payment"
        const val TYPE_UNIVERSAL = "universal"
    }
}
