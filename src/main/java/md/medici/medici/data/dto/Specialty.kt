/*
 * Pairs a uid with a display name for kotlinx.serialization, and also implements
 * java.io.Serializable so the same object works with Java serialization.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Specialty(
    @SerialName(value ="uid")
    val uid: String,
    @SerialName(value ="name")
    val name: String
): java.io.Serializable
