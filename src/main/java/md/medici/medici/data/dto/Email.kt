/*
 * Wraps one email string in a serializable object whose only field is named email.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class Email(val email: String)
