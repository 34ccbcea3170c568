/*
 * Handles a DeleteDocument use case by passing its id to the files repository's delete call and
 * returning that Observable unchanged.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.repository.FilesRepository
import md.medici.medici.data.useCases.UseCaseHandler

class DeleteDocumentHandler @Inject constructor(
    private val filesRepository: FilesRepository
) : UseCaseHandler<Observable<Unit>, DeleteDocument> {

    override fun execute(useCase: DeleteDocument): Observable<Unit> {
        return filesRepository.delete(useCase.id)
    }
}
