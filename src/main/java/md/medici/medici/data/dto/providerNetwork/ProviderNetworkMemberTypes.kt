package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
/**
 * Class that represents types of ProviderNetworkMembers.
 * @param types: a list of types
 */
class ProviderNetworkMemberTypes(vararg val types: ProviderNetworkMemberType) {
    override fun toString(): String {
        // Each type is JSON-encoded and its surrounding quotes stripped, so two types give e.g.
        // "A,B"; an empty list gives an empty string.
        return types.joinToString(",") { Json.encodeToString(it).removeSurrounding("\"") }
    }
}
