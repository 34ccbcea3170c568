package md.medici.medici.data.dto.providerNetwork

import kotlinx.serialization.Serializable
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.payment.Price

/**
 * A provider of a network as the API lists it; [isMember], [typeCode], [areaCode] and [page] are
 * filled in locally before the member is stored in the ProviderNetwork table.
 */
@Serializable
data class ProviderNetworkMember(
    val uid: String,
    var firstName: String? = null,
    var lastName: String? = null,
    val prettyName: String? = null,
    val specialtyName: String? = null,
    val location: Location? = null,
    var index: Int = 0,
    val photoVersion: Int? = null,
    val pricingModel: Price? = null,
    val sharedNetworks: SharedNetworks? = null,
    val externalId: String? = null,
    val npi: String? = null,
    val phone: String? = null,
    val email: String? = null,
) : java.io.Serializable {
    /**
     * Body properties like this one and the four below are left out of equals, hashCode and copy;
     * copy() resets them to their defaults.
     */
    val fullName: String? = null
    var isMember: Boolean? = null
    var typeCode: String? = null
    var areaCode: String? = null
    var page: Int = 0
}
