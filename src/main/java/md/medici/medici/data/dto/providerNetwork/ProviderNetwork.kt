/*
 * Serializable provider network record with type and area codes, title, optional description and
 * two member lists, plus string constants for known typeCode values.
 */
package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.Serializable

@Serializable
data class ProviderNetwork(
    val typeCode: String,
    val areaCode: String,
    val title: String,
    val description: String? = null,
    val mediciMembers: List<ProviderNetworkMember>,
    val externalMembers: List<ProviderNetworkMember>,
) {

    companion object {
        const val TYPE_RPN = "rpn"
        const val TYPE_SHP = "shp"
        const val TYPE_SHP_DOCTORS = "shp_doctors"
        const val TYPE_SHP_DIRECTORS = "shp_directors"
        const val TYPE_TEXAS_MEDICAL = "texas_medical"
    }

}
