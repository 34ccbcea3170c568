/*
 * Holds decoded practitioner search results; it is marked for kotlinx serialization and implements
 * java.io.Serializable.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PractitionersSearchResponse(
    val results: List<NpiSearchPractitioner>,
) : java.io.Serializable
