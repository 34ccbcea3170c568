/*
 * Pairs a count with an optional networks list; nothing ties count to the list's size.
 */
package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.Serializable

@Serializable
data class SharedNetworks(
    val count: Int,
    val networks: List<SharedNetwork>? = null
)
