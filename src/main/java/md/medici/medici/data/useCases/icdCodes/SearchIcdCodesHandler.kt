/*
 * Answers a SearchIcdCodes request by querying the repository with the phrase and emitting only
 * the icd10 list from each response. The phrase is passed as given, with no trimming or length
 * check here.
 */
package md.medici.medici.data.useCases.icdCodes

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.repository.IcdCodesRepository
import md.medici.medici.data.useCases.UseCaseHandler

class SearchIcdCodesHandler @Inject constructor(
    private val icdCodesRepository: IcdCodesRepository
) : UseCaseHandler<Observable<List<IcdCode>>, SearchIcdCodes> {

    override fun execute(useCase: SearchIcdCodes): Observable<List<IcdCode>> {
        return icdCodesRepository.codes(useCase.phrase).map { it.icd10 }
    }
}
