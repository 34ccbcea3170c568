/*
 * Serves InsuranceCards requests by picking the repository call that matches the request and
 * unwrapping the list of cards from each response.
 */
package md.medici.medici.data.useCases.insurance

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.InsuranceCard
import md.medici.medici.data.repository.InsuranceRepository
import md.medici.medici.data.useCases.UseCaseHandler

class InsuranceCardsHandler @Inject constructor(
    private val insuranceRepository: InsuranceRepository
) : UseCaseHandler<Observable<List<InsuranceCard>>, InsuranceCards> {
    override fun execute(useCase: InsuranceCards): Observable<List<InsuranceCard>> {
        // A null patientId selects the argument-free repository call; any non-null id, including
        // an empty one, goes to the per-patient overload.
        return (if (useCase.patientId == null) {
            insuranceRepository.insuranceCards()
        } else insuranceRepository.insuranceCards(useCase.patientId))
            .map { response -> response.insuranceList }
    }
}
