/*
 * Request for availability settings; the data source defaults to PREFER_CACHE, as in the other
 * fetch requests.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.AvailabilitySettings
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.useCases.UseCase

class FetchAvailabilitySettings(val dataSource: DataSource = DataSource.PREFER_CACHE) : UseCase<Observable<AvailabilitySettings>>
