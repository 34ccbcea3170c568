/*
 * Serializable message body whose fields all default to null, so missing keys decode without
 * error.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Message(
    val message: String? = null,
    val messageKey: String? = null,
    val invalidFields: Map<String, String>? = null,
    val wasInvited: Boolean? = null,
    val details: MessageDetails? = null
)
