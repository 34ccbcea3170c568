/*
 * Reads a LocalDate from a string, trying the standard ISO parse first and a second pattern after
 * it, and writes it through LocalDateSerializer so the output is always ISO form.
 */
package md.medici.medici.utils.serializers

import java.time.LocalDate
import java.time.format.DateTimeParseException

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import md.medici.medici.utils.extensions.time.dateFormat

import timber.log.Timber

/**
 * Falls back to a date format with a single-digit day when the standard one cannot be parsed.
 */
@Deprecated(message = "No longer needed; remove this serializer.")
object LenientLocalDateSerializer : KSerializer<LocalDate> {

    override val descriptor: SerialDescriptor =
        LocalDateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: LocalDate) {
        LocalDateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): LocalDate {
        val flexibleDate = decoder.decodeString()
        // An input that fails the ISO parse is logged at error level even when the fallback parse
        // then succeeds.
        return try {
            LocalDate.parse(flexibleDate)
        } catch (e: DateTimeParseException) {
            Timber.e(e, "Date Format is invalid: $flexibleDate")
            // The fallback uses the pattern "yyyy-MM-d", which takes a day written as one digit;
            // if this parse also fails, its exception goes to the caller without being logged.
            LocalDate.parse(
                flexibleDate,
                "yyyy-MM-d".dateFormat(),
            )
        }
    }
}
