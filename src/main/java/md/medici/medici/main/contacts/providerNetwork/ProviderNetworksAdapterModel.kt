/*
 * Wraps each shared network in a grid row layout, and every row shares the same click callback.
 */
package md.medici.medici.main.contacts.providerNetwork

import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.utils.recyclerView.AdapterModel

class ProviderNetworksAdapterModel(
    list: List<SharedNetwork>,
    onClick: (SharedNetwork) -> Unit
) : AdapterModel<ProviderNetworkLayout> {
    /**
     * Rows keep the input list's order, and an empty list gives no rows.
     */
    override val items = list.map { ProviderNetworkLayout(it, onClick) }.toTypedArray()
}
