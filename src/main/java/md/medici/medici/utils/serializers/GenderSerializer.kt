/*
 * Writes Gender as a plain JSON integer and reads it back, so the field carries a number rather
 * than the enum name.
 */
package md.medici.medici.utils.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import md.medici.medici.data.dto.Gender

object GenderSerializer : KSerializer<Gender> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Gender", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: Gender) {
        // Encoding sends MALE as 0 and any other Gender as 1.
        encoder.encodeInt(
            when (value) {
                Gender.MALE -> 0
                else -> 1
            }
        )
    }

    /**
     * Any integer other than 0, such as 1, 2 or -1, decodes as FEMALE, so nonzero input is never
     * rejected.
     */
    override fun deserialize(decoder: Decoder): Gender =
        when (decoder.decodeInt()) {
            0 -> Gender.MALE
            else -> Gender.FEMALE
        }
}
