/*
 * Paged query for one provider network type. State and keyword are optional, membersOnly narrows
 * the result, and offset and limit select the page.
 */
package md.medici.medici.data.useCases.providerNetworks

import io.reactivex.Observable
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.useCases.UseCase

class FetchProviderNetwork(
    val typeCode: String,
    val state: String? = null,
    val membersOnly: Boolean = false,
    val keyword: String? = null,
    val offset: Int,
    val limit: Int
) : UseCase<Observable<List<ProviderNetworkMember>>>
