/*
 * Serializable holder of a single open flag for the window status.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DosespotWindowStatus(
    val open: Boolean,
)
