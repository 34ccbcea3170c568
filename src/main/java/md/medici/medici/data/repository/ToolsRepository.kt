/*
 * Asks the server for a location estimated from the caller's IP address.
 */
package md.medici.medici.data.repository

import io.reactivex.Observable
import md.medici.medici.data.dto.providerNetwork.LocationByIp
import retrofit2.http.GET

interface ToolsRepository {

	@GET("tools/locationByIp")
	fun getLocationByIp(): Observable<LocationByIp>

}
