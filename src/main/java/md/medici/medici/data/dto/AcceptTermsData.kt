/*
 * Serializable wrapper holding one AcceptTermsType under the field type.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AcceptTermsData(val type: AcceptTermsType)
