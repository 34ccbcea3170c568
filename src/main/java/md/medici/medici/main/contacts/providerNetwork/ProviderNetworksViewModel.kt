/*
 * Merges the shared networks with the list of network types so that each network carries the title
 * of its type. The fragment observes the merged list, and the activity indicator tracks the
 * loading of both sources.
 */
package md.medici.medici.main.contacts.providerNetwork

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkType
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkTypes
import md.medici.medici.data.useCases.providerNetworks.FetchProviderNetworkTypesHandler
import md.medici.medici.data.useCases.providerNetworks.FetchSharedNetworks
import md.medici.medici.data.useCases.providerNetworks.FetchSharedNetworksHandler
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import javax.inject.Inject

class ProviderNetworksViewModel @Inject constructor(
    private val fetchSharedNetworksHandler: FetchSharedNetworksHandler,
    private val fetchProviderNetworkTypesHandler: FetchProviderNetworkTypesHandler,
) : ViewModel() {
    val activityIndicator = RxActivityIndicator()

    /**
     * combineLatest waits until both sources have emitted, then emits again whenever either one
     * emits. A null networks field gives an empty list.
     */
    fun observeNetworks(): Observable<List<SharedNetwork>> = Observables
        .combineLatest(
            fetchSharedNetworksHandler.execute(FetchSharedNetworks()),
            fetchProviderNetworkTypesHandler.execute(FetchProviderNetworkTypes())
        )
        .map { (networks, types) ->
            networks.networks?.map { decorate(it, types) } ?: emptyList()
        }
        .trackActivity(activityIndicator)

    private fun decorate(
        network: SharedNetwork,
        types: List<ProviderNetworkType>
    ): SharedNetwork {
        // The first type whose code equals the network's typeCode supplies the title. If no type
        // matches, the copy's title is set to null.
        val title = types.firstOrNull { it.code == network.typeCode }?.title
        return network.copy(title = title)
    }
}
