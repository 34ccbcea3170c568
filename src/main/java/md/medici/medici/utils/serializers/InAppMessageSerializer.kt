/*
 * Converts InAppMessage to and from JSON through a hand-built descriptor of ten named elements.
 * Decoding needs the JSON format: the raw "data" object is held as a JsonElement until every key
 * has been read, and is then decoded with a payload serializer picked from the message type.
 * Encoding walks the same element indices and writes the nullable fields only when they are set.
 * Both directions rely on the element order in the descriptor, because the index numbers in
 * deserialize and serialize match that order.
 */
package md.medici.medici.utils.serializers

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer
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

import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageData
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.push.ChatPushNotification
import md.medici.medici.data.dto.push.PushNotification

object InAppMessageSerializer : KSerializer<InAppMessage> {

    /**
     * The position of each element is its index, from "id" at 0 to "data" at 9; adding, removing
     * or moving an element changes those indices, and the numbers used in deserialize and
     * serialize must change with it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("InAppMessage") {
        element<Int>("id")
        element<InAppMessageType>("type")
        element<String>("title")
        element<String>("body")
        element<String>("identifier")
        element<Int>("notificationId")
        element<String>("notificationTag")
        element<Boolean>("notify")
        element<String>("creatorUid")
        element<InAppMessageData>("data")
    }

    override fun deserialize(decoder: Decoder): InAppMessage {
        // Decoding with any non-JSON format fails here with IllegalArgumentException, because the
        // payload step below needs decoder.json.
        require(decoder is JsonDecoder)
        // A key missing from the input leaves its starting value: 0 for id and notificationId,
        // null for the rest.
        var id = 0
        var type: InAppMessageType? = null
        var title: String? = null
        var body: String? = null
        var identifier: String? = null
        var data: InAppMessageData? = null
        // The payload is kept as a raw JsonElement because "data" may come before "type" in the
        // object, and the serializer for it can only be chosen once the type is known.
        var dataElement: JsonElement? = null
        var notificationId = 0
        var notificationTag: String? = null
        var notify: Boolean? = null
        var creatorUid: String? = null
        return decoder.decodeStructure(descriptor) {
            // decodeElementIndex returns the descriptor index of each key it meets, in the order
            // the keys appear in the input.
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> id = decodeIntElement(descriptor, index)
                    1 -> type = decodeSerializableElement(
                        descriptor,
                        index,
                        InAppMessageType.serializer(),
                    )
                    2 -> title = decodeStringElement(descriptor, index)
                    3 -> body = decodeStringElement(descriptor, index)
                    4 -> identifier = decodeStringElement(descriptor, index)
                    5 -> notificationId = decodeIntElement(descriptor, index)
                    6 -> notificationTag = decodeStringElement(descriptor, index)
                    7 -> notify = decodeBooleanElement(descriptor, index)
                    8 -> creatorUid = decodeStringElement(descriptor, index)
                    9 -> dataElement = decodeSerializableElement(
                        descriptor,
                        index,
                        JsonElement.serializer(),
                    )
                    // The loop ends only when the decoder reports that the object has no more
                    // keys.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> error("Unexpected index: $index")
                }
            }

            // The payload is decoded with a serializer chosen by the message type
            data = type?.deserializer()?.run {
                // With no "data" key, or with a type whose lookup gives null, data stays null. For
                // example, a CHAT_UPDATE message has its payload decoded as ChatPushNotification,
                // while an INCOMING_CALL message keeps a null payload even if "data" is present.
                dataElement?.let { decoder.json.decodeFromJsonElement(this, it) }
            } ?: data

            // "type" must be present in the input; when it is missing, the non-null assertion
            // throws NullPointerException.
            InAppMessage(
                id = id,
                type = type!!,
                title = title,
                body = body,
                identifier = identifier,
                data = data,
                notificationId = notificationId,
                notificationTag = notificationTag,
                notify = notify,
                creatorUid = creatorUid,
            )
        }
    }

    /**
     * Picks the payload serializer for each message type: CHAT_UPDATE uses ChatPushNotification,
     * INCOMING_CALL uses none, and the remaining listed types use PushNotification.
     */
    private fun InAppMessageType.deserializer(): DeserializationStrategy<out InAppMessageData>? =
        when (this) {
            InAppMessageType.CHATS -> PushNotification.serializer()
            InAppMessageType.INVITATION -> PushNotification.serializer()
            InAppMessageType.RATING -> PushNotification.serializer()
            InAppMessageType.CONTACT -> PushNotification.serializer()
            InAppMessageType.PRICE -> PushNotification.serializer()
            InAppMessageType.RESPONSE_TIME -> PushNotification.serializer()
            InAppMessageType.PROFILE -> PushNotification.serializer()
            InAppMessageType.FETCH_PROFILE -> PushNotification.serializer()
            InAppMessageType.PAYMENT -> PushNotification.serializer()
            InAppMessageType.NOTIFICATION_INBOX_ITEM -> PushNotification.serializer()
            InAppMessageType.NOTIFICATION_INBOX_ITEM_RESOLVED -> PushNotification.serializer()
            InAppMessageType.CHAT_UPDATE -> ChatPushNotification.serializer()
            InAppMessageType.INCOMING_CALL -> null
        }

    /**
     * Elements are written in index order with the same numbers the decoder expects; id, type and
     * notificationId are always written.
     */
    override fun serialize(encoder: Encoder, value: InAppMessage) {
        encoder.encodeStructure(descriptor) {
            encodeIntElement(descriptor, 0, value.id)
            encodeSerializableElement(descriptor, 1, InAppMessageType.serializer(), value.type)
            // A null field is left out of the output entirely, so decoding that output gives the
            // field back as null.
            value.title
                ?.let { encodeStringElement(descriptor, 2, it) }
            value.body
                ?.let { encodeStringElement(descriptor, 3, it) }
            value.identifier
                ?.let { encodeStringElement(descriptor, 4, it) }
            encodeIntElement(descriptor, 5, value.notificationId)
            value.notificationTag
                ?.let { encodeStringElement(descriptor, 6, it) }
            value.notify
                ?.let { encodeBooleanElement(descriptor, 7, it) }
            value.creatorUid
                ?.let { encodeStringElement(descriptor, 8, it) }
            // The payload is encoded with the serializer found for InAppMessageData, not with the
            // per-type serializer that deserialize chooses.
            value.data
                ?.let { encodeSerializableElement(descriptor, 9, serializer<InAppMessageData>(), it) }
        }
    }
}
