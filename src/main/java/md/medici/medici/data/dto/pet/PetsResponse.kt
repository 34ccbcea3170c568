/*
 * List of pets; it stays null, not empty, when the field is absent.
 */
package md.medici.medici.data.dto.pet

import kotlinx.serialization.Serializable

@Serializable
data class PetsResponse(
    val pets: List<Pet>? = null,
)
