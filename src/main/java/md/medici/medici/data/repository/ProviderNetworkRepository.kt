/*
 * Reads provider networks, the list of network types and the networks shared with one member. A
 * network is addressed by type code and area code in the path and paged by offset and limit.
 * includeFields and query are nullable and are left out of the URL when null.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.providerNetwork.ProviderNetwork
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMemberTypes
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkType
import md.medici.medici.data.dto.providerNetwork.SharedNetworks
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProviderNetworkRepository {
    @GET("networks/{typeCode}/{areaCode}")
    fun getNetwork(
        @Path("typeCode") typeCode: String,
        @Path("areaCode") areaCode: String,
        @Query("include") includeFields: ProviderNetworkMemberTypes?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("query") query: String?
    ): Observable<ProviderNetwork>

    @GET("networks/types")
    fun getNetworkTypes(): Observable<List<ProviderNetworkType>>

    @GET("networks/sharedNetworks/{memberUid}")
    fun getSharedNetworks(@Path("memberUid") memberUid: String): Observable<SharedNetworks>
}
