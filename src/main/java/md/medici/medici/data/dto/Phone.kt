/*
 * Wraps a single phone number string as a serializable record.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Phone(
    val phone: String,
)
