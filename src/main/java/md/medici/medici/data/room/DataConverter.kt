/*
 * Room type converters that keep nested objects in single text columns as JSON, and a Uri as its
 * string form. Each JSON-backed type has a decode/encode pair built on the shared json instance
 * with that type's generated serializer. A null on either side maps straight to null, so nullable
 * columns round-trip.
 */
package md.medici.medici.data.room

import android.net.Uri
import androidx.room.TypeConverter

import kotlinx.serialization.json.Json

import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Patient
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.notification.NotificationItem
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.providerNetwork.SharedNetworks
import md.medici.medici.di.SerializationModule

object DataConverter {

    /**
     * Built from SerializationModule.jsonConfig, so stored text is both written and parsed under
     * that configuration; changing it can leave rows already stored unreadable.
     */
    private val json = Json(builderAction = SerializationModule.jsonConfig)

    /**
     * Decoding throws a SerializationException when the text is malformed or doesn't fit Price,
     * and nothing here catches it, so the failure surfaces from the Room read itself; the other
     * JSON to* functions behave the same way.
     */
    @JvmStatic
    @TypeConverter
    fun toPrice(value: String?): Price? =
        value?.let { json.decodeFromString(Price.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromPrice(value: Price?): String? =
        value?.let { json.encodeToString(Price.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toResponseTime(value: String?): ResponseTime? =
        value?.let { json.decodeFromString(ResponseTime.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromResponseTime(value: ResponseTime?): String? =
        value?.let { json.encodeToString(ResponseTime.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toChatMessage(value: String?): ChatMessage? =
        value?.let { json.decodeFromString(ChatMessage.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromChatMessage(value: ChatMessage?): String? =
        value?.let { json.encodeToString(ChatMessage.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toNotificationItem(value: String?): NotificationItem? =
        value?.let { json.decodeFromString(NotificationItem.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromNotificationItem(value: NotificationItem?): String? =
        value?.let { json.encodeToString(NotificationItem.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toLocation(value: String?): Location? =
        value?.let { json.decodeFromString(Location.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromLocation(value: Location?): String? =
        value?.let { json.encodeToString(Location.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toSharedNetworks(value: String?): SharedNetworks? =
        value?.let { json.decodeFromString(SharedNetworks.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromSharedNetworks(value: SharedNetworks?): String? =
        value?.let { json.encodeToString(SharedNetworks.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toPatient(value: String?): Patient? =
        value?.let { json.decodeFromString(Patient.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromPatient(value: Patient?): String? =
        value?.let { json.encodeToString(Patient.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun toPractitioner(value: String?): Practitioner? =
        value?.let { json.decodeFromString(Practitioner.serializer(), value) }

    @JvmStatic
    @TypeConverter
    fun fromPractitioner(value: Practitioner?): String? =
        value?.let { json.encodeToString(Practitioner.serializer(), value) }

    /**
     * Uri.parse does not validate, so any stored string yields a Uri; the toString in fromUri
     * gives back text that parses to an equal Uri.
     */
    @JvmStatic
    @TypeConverter
    fun toUri(value: String?): Uri? = value?.let { Uri.parse(value) }

    @JvmStatic
    @TypeConverter
    fun fromUri(value: Uri?): String? = value?.toString()
}
