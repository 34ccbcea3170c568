/*
 * Writes a YearMonth as its ISO-8601 text from toString and reads it back with YearMonth.parse, so
 * values round-trip as plain strings.
 */
package md.medici.medici.utils.serializers

import java.time.YearMonth
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object YearMonthSerializer : KSerializer<YearMonth> {
	override val descriptor: SerialDescriptor =
		PrimitiveSerialDescriptor("YearMonth", PrimitiveKind.STRING)

	override fun serialize(encoder: Encoder, value: YearMonth) {
		encoder.encodeString(value.toString())
	}

	override fun deserialize(decoder: Decoder): YearMonth {
		// Text that isn't in year-month form throws DateTimeParseException.
		return YearMonth.parse(decoder.decodeString())
	}

}
