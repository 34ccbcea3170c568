/*
 * Body holding one favorite flag, which is required when decoding.
 */
package md.medici.medici.data.dto.payment

import kotlinx.serialization.Serializable

@Serializable
data class Favorite(
    val favorite: Boolean,
)
