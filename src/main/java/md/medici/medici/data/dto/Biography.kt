/*
 * Holds an optional summary that decodes to null when the field is absent, and is also
 * java.io.Serializable.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Biography(
    val summary: String? = null,
) : java.io.Serializable
