/*
 * Fetches the EHR systems for a country from EhrRepository, unwraps the ehrs list, and posts each
 * emitted list to ProfileModel.ehrSystems so the model matches what subscribers receive.
 */
package md.medici.medici.data.useCases.uploadPatients

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.EhrSystem
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.EhrRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetEhrSystemsHandler @Inject constructor(

        private val profileModel: ProfileModel,
        private val ehrRepository: EhrRepository

) : UseCaseHandler<Observable<List<EhrSystem>>, GetEhrSystems> {

    override fun execute(useCase: GetEhrSystems): Observable<List<EhrSystem>> {

        // Emits the cached systems first, then caches every fresh list
        return ehrRepository.getSystems(useCase.countryCode.code)
                .map { it.ehrs }
                .startWith(profileModel.ehrSystems.lastOrEmpty)
                .doOnNext {
                    profileModel.ehrSystems.post(it)
                }
    }

}
