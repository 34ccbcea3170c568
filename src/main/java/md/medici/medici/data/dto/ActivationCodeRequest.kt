/*
 * Serializable object carrying a single code string as its only field.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivationCodeRequest(val code: String)
