/*
 * Holds one network entry; only typeCode is required, while areaCode and title default to null
 * when absent.
 */
package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.Serializable

@Serializable
data class SharedNetwork(
    val typeCode: String,
    val areaCode: String? = null,
    val title: String? = null
) : java.io.Serializable
