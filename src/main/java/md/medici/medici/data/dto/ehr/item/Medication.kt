/*
 * A medication entry of a health record, with its date encoded through InstantSerializer.
 */
package md.medici.medici.data.dto.ehr.item

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

@Serializable
data class Medication(
    override val name: String,
    @Serializable(with = InstantSerializer::class)
    override val date: Instant,
    override val status: String? = null,
) : HealthItem {
    /**
     * Medications have no extra details, so this map is always empty.
     */
    override val details: Map<Int, String?>
        get() = emptyMap()
}
