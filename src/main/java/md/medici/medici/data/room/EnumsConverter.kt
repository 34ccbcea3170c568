/*
 * Room converters that store enum columns as the bare serial name kotlinx serialization gives each
 * constant, and read them back the same way. Writing encodes the enum as a JSON string and strips
 * its quotes; reading adds the quotes back and decodes with the type taken from the return type. A
 * name that no longer matches any constant is logged and read as null instead of failing the
 * query, so renaming a constant or its serial name leaves older rows null. These use the default
 * Json instance, not the configured one in DataConverter.
 */
package md.medici.medici.data.room

import androidx.room.TypeConverter

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.MessageStatus
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.data.dto.chat.ChatType
import md.medici.medici.data.dto.chat.SmsSubscriptionStatus
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.dto.contacts.ContactStatus
import md.medici.medici.data.dto.contacts.ContactType
import md.medici.medici.data.dto.payment.PaymentStatus

import timber.log.Timber

object EnumsConverter {

    @JvmStatic
    @TypeConverter
    fun fromContactRole(value: ContactRole?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromContactType(value: ContactType?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromContactStatus(value: ContactStatus?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromLanguage(value: Language?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromChatRole(value: ChatRole?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromMessageStatus(value: MessageStatus?): String? =
        value?.encodeToString()


    @JvmStatic
    @TypeConverter
    fun fromMessageContentType(value: ChatMessageContentType?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromChatType(value: ChatType?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromPaymentStatus(value: PaymentStatus?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromCurrency(value: Currency?): String? =
        value?.encodeToString()

    @JvmStatic
    @TypeConverter
    fun fromSmsSubscriptionStatus(value: SmsSubscriptionStatus?): String? =
        value?.encodeToString()


    /**
     * Json.encodeToString on an enum yields a quoted JSON string of its serial name, for example
     * the five characters "abc" including quotes; removeSurrounding strips one quote from each
     * end, leaving abc.
     */
    private inline fun <reified T : Enum<*>> T.encodeToString(): String =
        Json.encodeToString(this).removeSurrounding("\"")

    @JvmStatic
    @TypeConverter
    fun toContactRole(value: String?): ContactRole? =
        try {
            // Wraps the column text back in quotes so it forms a JSON string literal, and the enum
            // type is inferred from the declared return type. A null column skips decoding and
            // gives null.
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            // An unknown name throws a SerializationException; it is logged with the raw value and
            // the column reads as null, so one bad row does not break the whole query.
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toContactType(value: String?): ContactType? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toContactStatus(value: String?): ContactStatus? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toLanguages(value: String?): Language? = try {
        value?.let { Json.decodeFromString("\"$value\"") }
    } catch (e: Exception) {
        Timber.e(e, "cannot find enum for $value")
        null
    }

    @JvmStatic
    @TypeConverter
    fun toChatRole(value: String?): ChatRole? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toMessageStatus(value: String?): MessageStatus? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toMessageContentType(value: String?): ChatMessageContentType? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toChatType(value: String?): ChatType? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toPaymentStatus(value: String?): PaymentStatus? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toCurrency(value: String?): Currency? =
        try {
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }

    @JvmStatic
    @TypeConverter
    fun toSmsSubscriptionStatus(value: String?): SmsSubscriptionStatus? =
        try {
            // Like the other to* functions, this catch turns any decode failure into a logged
            // null, so a null result does not tell a missing column from an unreadable one.
            value?.let { Json.decodeFromString("\"$value\"") }
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $value")
            null
        }
}
