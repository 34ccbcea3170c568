package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.Serializable

/**
 * Both fields are required; a missing code or title fails deserialization.
 */
@Serializable
/**
 * Class that represents types of ProviderNetworks.
 * @param code: The code that represents the type of network
 * @param title: The title of the network
 */
data class ProviderNetworkType(val code: String, val title: String)
