/*
 * Serializable wrapper for a list of allergy items decoded from a response.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.ehr.item.Allergy

@Serializable
data class AllergiesResponse(val allergies: List<Allergy>)
