/*
 * Reads an Instant by trying up to three string formats in turn, and writes it in the standard ISO
 * form through InstantSerializer.
 */
package md.medici.medici.utils.serializers

import java.time.Instant

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import md.medici.medici.utils.extensions.time.DATE_IOS_FORMAT
import md.medici.medici.utils.extensions.time.DATE_IOS_FORMAT2

import timber.log.Timber

/**
 * Falls back to alternative date formats when the standard one cannot be parsed.
 */
object LenientInstantSerializer : KSerializer<Instant> {

    /**
     * Reusing the InstantSerializer descriptor makes both serializers describe the same string
     * schema.
     */
    override val descriptor: SerialDescriptor =
        InstantSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Instant) {
        InstantSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Instant {
        val flexibleDate = decoder.decodeString()
        // Only the failure of the last attempt is logged; the errors from the first two attempts
        // are dropped.
        val onFail = { th: Throwable ->
            Timber.e(th, "Instant Format is invalid: $flexibleDate")
        }

        // Parses in this order: ISO form, then DATE_IOS_FORMAT, then DATE_IOS_FORMAT2. The first
        // success wins, and if all three fail the last error is rethrown. Instant.from also fails
        // when the parsed fields do not fix a point in time.
        return runCatching { Instant.parse(flexibleDate) }
            .getOrNull()
            ?: runCatching { Instant.from(DATE_IOS_FORMAT.parse(flexibleDate)) }
                .getOrNull()
                ?: runCatching { Instant.from(DATE_IOS_FORMAT2.parse(flexibleDate)) }
                    .onFailure(onFail)
                    .getOrThrow()
    }
}
