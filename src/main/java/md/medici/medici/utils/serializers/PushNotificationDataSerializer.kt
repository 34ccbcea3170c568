/*
 * Converts PushNotificationData to and from a four-field structure (uid, type, date, meta) in
 * which the meta payload's concrete class depends on the notification type. Decoding takes the
 * fields in whatever order they arrive and holds meta as raw JSON. Once the loop ends, it picks
 * the meta class from the decoded type and decodes meta through the same Json instance. Encoding
 * always writes uid and writes each other field only when it is non-null. The field indices used
 * in both directions must match the descriptor's element order.
 */
package md.medici.medici.utils.serializers

import java.time.Instant
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.serializer
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.NotificationItemResolved
import md.medici.medici.data.dto.push.ChatsPushNotificationMeta
import md.medici.medici.data.dto.push.ContactPushNotificationMeta
import md.medici.medici.data.dto.push.FetchProfilePushNotificationMeta
import md.medici.medici.data.dto.push.InvitePushNotificationMeta
import md.medici.medici.data.dto.push.PaymentPushNotificationMeta
import md.medici.medici.data.dto.push.PricingModelPushNotificationMeta
import md.medici.medici.data.dto.push.ProfilePushNotificationMeta
import md.medici.medici.data.dto.push.PushNotificationData
import md.medici.medici.data.dto.push.PushNotificationMeta
import md.medici.medici.data.dto.push.PushNotificationType
import md.medici.medici.data.dto.push.PushNotificationType.*
import md.medici.medici.data.dto.push.RatingPushNotificationMeta
import md.medici.medici.data.dto.push.ResponseTimePushNotificationMeta

object PushNotificationDataSerializer : KSerializer<PushNotificationData> {
	override fun deserialize(decoder: Decoder): PushNotificationData {
		// Holding meta as a JsonElement and decoding it later needs the Json instance, so a
		// non-JSON format fails here with IllegalArgumentException.
		require(decoder is JsonDecoder)

		// If the input has no uid field, reading it at the return throws
		// UninitializedPropertyAccessException.
		lateinit var uid: String
		var type: PushNotificationType? = null
		var date: Instant? = null
		// Meta stays raw because type may come after it in the input, so meta can't be decoded
		// until the whole object has been read.
		var metaObject: JsonElement? = null

		decoder.decodeStructure(descriptor) {
			while (true) {
				// Indices 0 to 3 follow the descriptor's element order, and any other index raises
				// IllegalStateException.
				when (val index = decodeElementIndex(descriptor)) {
					CompositeDecoder.DECODE_DONE -> break
					0 -> uid = decodeStringElement(descriptor, index)
					1 -> type = decodeSerializableElement(descriptor, index, PushNotificationType.serializer())
					2 -> date = decodeSerializableElement(descriptor, index, InstantSerializer)
					3 -> metaObject = decodeSerializableElement(descriptor, index, JsonElement.serializer())
					else -> error("Unexpected index: $index")
				}
			}
		}

		// The meta payload's concrete type depends on the notification type
		val metaDeserializer = type?.serializer()

		// A missing type or a missing meta gives null meta, so meta is never decoded without a
		// known class.
		val meta = metaDeserializer?.let {
			metaObject?.let { decoder.json.decodeFromJsonElement(metaDeserializer, it) }
		}

		return PushNotificationData(uid, type, date, meta)
	}

	/**
	 * The when covers every enum constant, so adding a constant won't compile until it gets a
	 * branch here. CONNECTION_REQUEST and CONNECTION_RESPONSE share one meta class. This is an
	 * instance extension, separate from the companion serializer() that decodes the type field
	 * itself.
	 */
	private fun PushNotificationType.serializer(): DeserializationStrategy<out PushNotificationMeta> {
		return when (this) {
			CONNECTION_REQUEST, CONNECTION_RESPONSE -> InvitePushNotificationMeta.serializer()
			CONTACT_UPDATE -> ContactPushNotificationMeta.serializer()
			CHATS_UPDATE -> ChatsPushNotificationMeta.serializer()
			PRICE_CHANGED -> PricingModelPushNotificationMeta.serializer()
			RESPONSE_TIME_CHANGED -> ResponseTimePushNotificationMeta.serializer()
			PROFILE_UPDATE -> ProfilePushNotificationMeta.serializer()
			RATING_REQUEST -> RatingPushNotificationMeta.serializer()
			NOTIFICATION_INBOX_ITEM -> NotificationItem.serializer()
			NOTIFICATION_INBOX_ITEM_RESOLVED -> NotificationItemResolved.serializer()
			DECLINED_PAYMENT_RESOLVED -> PaymentPushNotificationMeta.serializer()
			FETCH_PROFILE -> FetchProfilePushNotificationMeta.serializer()
		}
	}

	override fun serialize(encoder: Encoder, value: PushNotificationData) {
		encoder.encodeStructure(descriptor) {
			encodeStringElement(descriptor, 0, value.uid)
			// Null fields are left out, not written as null.
			value.type?.let { encodeSerializableElement(descriptor, 1, PushNotificationType.serializer(), it) }
			value.date?.let { encodeSerializableElement(descriptor, 2, InstantSerializer, it) }
			// Meta is encoded with the serializer for PushNotificationMeta, not the per-type table
			// that decoding uses.
			value.meta?.let { encodeSerializableElement(descriptor, 3, serializer<PushNotificationMeta>(), it) }
		}
	}


	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("PushNotificationData") {
		element<String>("uid")
		element<PushNotificationType>("type")
		element("date", InstantSerializer.descriptor)
		element<PushNotificationMeta>("meta")
	}
}
