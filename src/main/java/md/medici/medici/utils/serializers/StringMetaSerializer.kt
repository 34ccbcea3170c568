/*
 * Stores a ChatPushNotificationMeta as a JSON string whose text is the object's own JSON. Both
 * directions go through the caller's Json instance, so the inner and outer text share one
 * configuration.
 */
package md.medici.medici.utils.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import md.medici.medici.data.dto.push.ChatPushNotificationMeta

object StringMetaSerializer : KSerializer<ChatPushNotificationMeta> {
	override fun serialize(encoder: Encoder, value: ChatPushNotificationMeta) {
		// JsonEncoder is needed to reach its Json instance, and other formats throw
		// IllegalArgumentException.
		require(encoder is JsonEncoder)
		encoder.encodeString(
			encoder.json.encodeToString(ChatPushNotificationMeta.serializer(), value)
		)
	}

	override fun deserialize(decoder: Decoder): ChatPushNotificationMeta {
		require(decoder is JsonDecoder)
		// Malformed inner text fails inside decodeFromString, not in the outer decoder.
		return decoder.json.decodeFromString(
			ChatPushNotificationMeta.serializer(),
			decoder.decodeString()
		)
	}

	override val descriptor: SerialDescriptor =
		PrimitiveSerialDescriptor("ChatPushNotificationMeta", PrimitiveKind.STRING)

}
