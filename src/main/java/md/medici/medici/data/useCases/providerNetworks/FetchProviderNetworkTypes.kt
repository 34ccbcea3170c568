/*
 * Request for the provider network types that chooses the data source. By default it prefers
 * cached data.
 */
package md.medici.medici.data.useCases.providerNetworks

import io.reactivex.Observable
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkType
import md.medici.medici.data.useCases.UseCase

class FetchProviderNetworkTypes(
    val dataSource: DataSource = DataSource.PREFER_CACHE
) :  UseCase<Observable<List<ProviderNetworkType>>>
