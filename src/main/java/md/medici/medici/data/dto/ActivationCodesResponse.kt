/*
 * Response listing activation codes; a missing list decodes as empty.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivationCodesResponse(
    val activationCodes: List<ActivationCode> = emptyList(),
)
