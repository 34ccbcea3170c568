/*
 * Holds a chat push payload decoded with kotlinx.serialization, reading instants and meta through
 * custom serializers, and usable as in-app message data.
 */
package md.medici.medici.data.dto.push

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.inapp.InAppMessageData
import md.medici.medici.utils.serializers.InstantSerializer
import md.medici.medici.utils.serializers.StringMetaSerializer

/**
 * Only chatId, timestamp and participants lack defaults, so decoding fails if any is absent; every
 * other field falls back to null.
 */
@Serializable
data class ChatPushNotification(
    val title: String? = null,
    val body: String? = null,
    val chatId: String,
    @Serializable(with = InstantSerializer::class)
    val timestamp: Instant,
    val position: Int? = null,
    val readPosition: Int? = null,
    @Serializable(with = InstantSerializer::class)
    val lastActivityDateTime: Instant? = null,
    val region: String? = null,
    val participants: List<ChatPushNotificationParticipant>,
    val action: String? = null,
    @Serializable(with = StringMetaSerializer::class)
    val meta: ChatPushNotificationMeta? = null,
    val notify: Boolean? = null,
    val creatorUid: String? = null,
): InAppMessageData
