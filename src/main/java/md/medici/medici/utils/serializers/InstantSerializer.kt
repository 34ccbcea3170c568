/*
 * Stores an Instant as a string: encoding uses Instant.toString, and decoding parses with
 * Instant.parse. Both use the ISO-8601 UTC form ending in 'Z'.
 */
package md.medici.medici.utils.serializers

import java.time.Instant

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstantSerializer : KSerializer<Instant> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Instant", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

    /**
     * Instant.parse accepts only the ISO instant form; any other text throws
     * DateTimeParseException, which reaches the caller.
     */
    override fun deserialize(decoder: Decoder): Instant = decoder
        .decodeString()
        .let(Instant::parse)
}
