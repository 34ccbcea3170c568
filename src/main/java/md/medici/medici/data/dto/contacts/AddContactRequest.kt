/*
 * Serializable request body holding a single userId string, encoded through kotlinx.serialization.
 */
package md.medici.medici.data.dto.contacts

import kotlinx.serialization.Serializable

@Serializable
data class AddContactRequest(
    val userId: String
)
