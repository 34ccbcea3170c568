/*
 * A user's link to a pet, with its status and any rejection reason.
 */
package md.medici.medici.data.dto.pet

import kotlinx.serialization.Serializable

@Serializable
data class PetOwner(
    val userUid: String,
    val linkStatus: PetStatus? = null,
    val rejectionReason: String? = null,
) : java.io.Serializable
