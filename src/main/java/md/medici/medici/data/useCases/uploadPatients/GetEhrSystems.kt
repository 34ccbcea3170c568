/*
 * Use case that carries a CountryCode, whose code picks which EHR systems the handler fetches.
 */
package md.medici.medici.data.useCases.uploadPatients

import io.reactivex.Observable
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.data.useCases.UseCase

class GetEhrSystems(val countryCode: CountryCode): UseCase<Observable<List<EhrSystem>>>
