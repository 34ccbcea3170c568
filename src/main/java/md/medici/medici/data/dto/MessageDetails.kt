/*
 * Serializable holder for a retry flag that is null when absent from the input.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class MessageDetails(
    val canRetry: Boolean? = null
)
