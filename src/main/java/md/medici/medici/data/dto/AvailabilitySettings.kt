/*
 * Holds the default away message as a single-field data class serialized with kotlinx
 * serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AvailabilitySettings(
    val defaultAwayMessage: String,
)
