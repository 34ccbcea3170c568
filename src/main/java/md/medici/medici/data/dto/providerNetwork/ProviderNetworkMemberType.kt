/*
 * Two member kinds, serialized as lowercase strings through SerialName instead of the enum
 * constant names.
 */
package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProviderNetworkMemberType {
    @SerialName("external")
    EXTERNAL,

    @SerialName("medici")
    MEDICI
}
