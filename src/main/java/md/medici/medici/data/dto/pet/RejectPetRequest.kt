/*
 * Body for rejecting a pet, with an optional reason.
 */
package md.medici.medici.data.dto.pet

import kotlinx.serialization.Serializable

@Serializable
data class RejectPetRequest(
    val reason: String? = null,
)
