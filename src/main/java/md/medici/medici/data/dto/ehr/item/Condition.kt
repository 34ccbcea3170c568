/*
 * Serializable condition record whose status is required, unlike Allergy's; the date is encoded
 * through InstantSerializer.
 */
package md.medici.medici.data.dto.ehr.item

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.utils.serializers.InstantSerializer

@Serializable
data class Condition(
    override val name: String,
    @Serializable(with = InstantSerializer::class)
    override val date: Instant,
    override val status: String
) : HealthItem {
    /**
     * Conditions carry no extra details.
     */
    override val details: Map<Int, String?>
        get() = emptyMap()
}
