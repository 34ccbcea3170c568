/*
 * Serializable response body wrapping a single list of medications, which must be present when
 * decoding.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.ehr.item.Medication

@Serializable
data class MedicationsResponse(
    val medications: List<Medication>
)
