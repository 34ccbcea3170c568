/*
 * Wraps a list of ICD code entries, decoded from the icd10 field.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class IcdCodesResponse(val icd10: List<IcdCode>)
