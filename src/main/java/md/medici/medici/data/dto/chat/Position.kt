/*
 * Serializable wrapper carrying one integer read position and no other fields.
 */
package md.medici.medici.data.dto.chat

import kotlinx.serialization.Serializable

@Serializable
data class Position(
    val readPosition: Int
)
