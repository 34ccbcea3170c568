/*
 * Decodes sample server JSON into the chat, push, in-app message, patient and country DTOs with
 * the app's shared Json configuration. Each test checks the mapped fields and which subclass a
 * type tag selects. For most payloads it also checks that encoding and decoding again gives an
 * equal object. Every input is a raw string, so a renamed JSON key or a changed serializer fails
 * an assertion here.
 */
package md.medici.medici.data.dto

import java.time.Instant
import java.time.LocalDate
import kotlinx.serialization.json.Json
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.documentId
import md.medici.medici.data.dto.chat.isDocument
import md.medici.medici.data.dto.chat.messageId
import md.medici.medici.data.dto.inapp.InAppMessage
import md.medici.medici.data.dto.inapp.InAppMessageData
import md.medici.medici.data.dto.inapp.InAppMessageType
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.notification.universal.NotificationReceiveAction
import md.medici.medici.data.dto.push.ChatPushNotification
import md.medici.medici.data.dto.push.ChatsPushNotificationMeta
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.di.SerializationModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DtoJsonTest {

    /**
     * Built from the same builder action as the app's serialization module, so these tests run the
     * production settings; under them the "extra" key below must decode without error.
     */
    private val json = Json(builderAction = SerializationModule.jsonConfig)

    @Test
    fun chatMessageWithLenientDateAndDocumentContentRoundTrips() {
        val message = json.decodeFromString(ChatMessage.serializer(), """
            {"position":3,"userUid":"u1","createdAt":"2024-05-01T10:00:00Z","extra":1,
             "message":{"type":"msg","dateTime":"2024-05-01T12:30:00.000+0200","tmpMsgId":"t1","msgId":"m1",
                        "content":{"type":"text","text":"see file","docIds":["d1"],"clickAction":"https://x"}}}
        """)
        assertEquals("u1", message.userId)
        // The offset has no colon and the time carries milliseconds; 12:30 at +0200 is 10:30 UTC,
        // which is the instant expected.
        assertEquals(Instant.parse("2024-05-01T10:30:00Z"), message.message.instant)
        // messageId and documentId are extension properties that read into the nested message,
        // giving msgId m1 and the listed document id.
        assertEquals("m1", message.messageId)
        assertEquals(ChatMessageContentType.TEXT, message.message.content.type)
        // The JSON key clickAction lands in learnMore, and userUid lands in userId above.
        assertEquals("https://x", message.message.content.learnMore)
        assertTrue(message.isDocument)
        assertEquals("d1", message.documentId)
        // Round trip: re-encoding must write the same keys the decoder reads, or the second decode
        // would differ.
        assertEquals(message, json.decodeFromString(ChatMessage.serializer(), json.encodeToString(ChatMessage.serializer(), message)))
    }

    @Test
    fun pushPayloadsDecodeByTheirTypeAndRoundTrip() {
        // The outer type "notification" selects PushNotification, and the meta's own type
        // "universal" selects UniversalItem, so two levels of type tags are resolved in one
        // decode.
        val notification = json.decodeFromString<InAppMessageData>("""
            {"type":"notification","title":"New","data":{"uid":"p1","type":"new_notification_inbox_item",
             "date":"2024-05-01T10:00:00Z","meta":{"type":"universal","notificationItemUid":"n1","unread":true,
             "data":{"name":"refresh","receiveAction":{"type":"refresh_profile"}}}}}
        """) as PushNotification
        val item = notification.data.meta as NotificationItem.UniversalItem
        assertEquals("n1", item.notificationItemUid)
        assertEquals(NotificationItem.TYPE_UNIVERSAL, item.type)
        assertTrue(item.data!!.receiveAction is NotificationReceiveAction.RefreshProfile)
        // Encoding with the base InAppMessageData serializer must let the decoder pick
        // PushNotification again.
        assertEquals("refresh", (json.decodeFromString<InAppMessageData>(json.encodeToString<InAppMessageData>(notification))
            as PushNotification).let { ((it.data.meta as NotificationItem.UniversalItem).data!!.name) })

        // A payload without a known type is a chat push; its meta travels as a JSON string.
        val chat = json.decodeFromString<InAppMessageData>("""
            {"chatId":"c1","timestamp":"2024-05-01T10:00:00Z","participants":[],
             "meta":"{\"type\":\"twilio-call-started\",\"startUserUid\":\"u2\"}"}
        """) as ChatPushNotification
        // The meta string is parsed as a second JSON document, and its type value maps to
        // CALL_STARTED.
        assertEquals(ChatMessageContentType.CALL_STARTED, chat.meta!!.type)
        assertEquals("u2", chat.meta!!.startUserUid)
        assertEquals(chat, json.decodeFromString(ChatPushNotification.serializer(), json.encodeToString(ChatPushNotification.serializer(), chat)))
    }

    @Test
    fun inAppMessageDecodesItsDataByMessageType() {
        // The top-level type CHATS decides how data is read: the nested object has no outer type
        // key, and its meta, under chat_update, becomes ChatsPushNotificationMeta.
        val message = json.decodeFromString(InAppMessage.serializer(), """
            {"id":7,"type":"CHATS","title":"t","notificationId":3,
             "data":{"data":{"uid":"p2","type":"chat_update","meta":{"chatUids":["c1","c2"]}}}}
        """)
        assertEquals(InAppMessageType.CHATS, message.type)
        assertEquals(listOf("c1", "c2"), ((message.data as PushNotification).data.meta as ChatsPushNotificationMeta).chatUids)
        assertEquals(message, json.decodeFromString(InAppMessage.serializer(), json.encodeToString(InAppMessage.serializer(), message)))
    }

    @Test
    fun datesAndNumericGenderUseTheirSerializers() {
        val patient = json.decodeFromString(Patient.serializer(),
            """{"uid":"p","firstname":"Ann","lastname":"Lee","birthdate":"1990-02-03","gender":1}""")
        // The JSON key birthdate feeds birthday as an ISO local date, and the numeric gender 1
        // maps to FEMALE.
        assertEquals(LocalDate.of(1990, 2, 3), patient.birthday)
        assertEquals(Gender.FEMALE, patient.gender)
        assertEquals("Ann Lee", patient.fullName)
        val encoded = json.encodeToString(Patient.serializer(), patient)
        // Encoding must write both back in their wire form: a date string and a number, not the
        // enum name.
        assertTrue(encoded.contains("\"birthdate\":\"1990-02-03\"") && encoded.contains("\"gender\":1"))
        // An unknown country code is coerced to null instead of failing the list.
        val countries = json.decodeFromString(ActiveCountriesResponse.serializer(),
            """{"countries":[{"countryCode":"za"},{"countryCode":"de"}]}""")
        // Lowercase "za" still matches CountryCode.ZA.
        assertEquals(CountryCode.ZA, countries.countries[0].countryCode)
        assertNull(countries.countries[1].countryCode)
    }
}
