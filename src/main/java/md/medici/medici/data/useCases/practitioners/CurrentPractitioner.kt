/*
 * Request for the current practitioner; the data source defaults to PREFER_CACHE.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.useCases.UseCase

class CurrentPractitioner(val dataSource: DataSource = DataSource.PREFER_CACHE) : UseCase<Observable<Practitioner>>
