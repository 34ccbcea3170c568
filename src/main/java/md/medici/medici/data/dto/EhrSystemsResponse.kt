/*
 * Serializable wrapper holding the EhrSystem list found under the ehrs key.
 */
package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class EhrSystemsResponse(val ehrs: List<EhrSystem>)
