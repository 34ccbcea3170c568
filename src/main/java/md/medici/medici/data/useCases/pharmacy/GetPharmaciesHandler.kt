/*
 * Answers a GetPharmacies use case by asking the pharmacy repository for matches and turning each
 * returned item into a Pharmacy.
 */
package md.medici.medici.data.useCases.pharmacy

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.data.repository.PharmacyRepository
import md.medici.medici.data.useCases.UseCaseHandler

class GetPharmaciesHandler @Inject constructor(
        private val pharmacyRepository: PharmacyRepository,
) : UseCaseHandler<Observable<List<Pharmacy>>, GetPharmacies> {

    /**
     * The outer map runs once per emitted list and the inner map converts each element, so an
     * empty response stays an empty list; a null searchText goes to the repository unchanged.
     */
    override fun execute(useCase: GetPharmacies): Observable<List<Pharmacy>> =
            pharmacyRepository.getDosespotPharmacies(useCase.zipCode, useCase.searchText)
                    .map { it.map { it.toPharmacy() } }
}
