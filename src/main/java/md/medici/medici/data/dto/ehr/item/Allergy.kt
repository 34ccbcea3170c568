/*
 * Serializable allergy record for HealthItem lists; the date is encoded through InstantSerializer,
 * and status, reaction and severity default to null.
 */
package md.medici.medici.data.dto.ehr.item

import java.time.Instant
import kotlinx.serialization.Serializable
import md.medici.medici.R
import md.medici.medici.utils.serializers.InstantSerializer

@Serializable
data class Allergy(
    override val name: String,
    @Serializable(with = InstantSerializer::class)
    override val date: Instant,
    override val status: String? = null,
    val reaction: String? = null,
    val severity: String? = null
) : HealthItem {
    /**
     * Rebuilt on each read; keys are string resource ids, and null values stay in the map.
     */
    override val details: Map<Int, String?>
        get() = mapOf(R.string.reaction to reaction, R.string.severity to severity)
}
