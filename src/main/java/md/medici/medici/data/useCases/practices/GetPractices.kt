/*
 * Request for the practice list; the data source defaults to PREFER_CACHE.
 */
package md.medici.medici.data.useCases.practices

import io.reactivex.Observable

import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.useCases.UseCase

class GetPractices(val dataSource: DataSource = DataSource.PREFER_CACHE) : UseCase<Observable<List<Practice>>>
