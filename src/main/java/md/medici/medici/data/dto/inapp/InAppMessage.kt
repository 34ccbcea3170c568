package md.medici.medici.data.dto.inapp

import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InAppMessageSerializer

/**
 * A push shown or handled in the app; [data] is decoded according to [type].
 */
@Serializable(with = InAppMessageSerializer::class)
data class InAppMessage(
    val id: Int,
    val type: InAppMessageType,
    val title: String? = null,
    val body: String? = null,
    val identifier: String? = null,
    val data: InAppMessageData? = null,
    val notificationId: Int = 0,
    val notificationTag: String? = null,
    val notify: Boolean? = null,
    val creatorUid: String? = null,
) : java.io.Serializable
