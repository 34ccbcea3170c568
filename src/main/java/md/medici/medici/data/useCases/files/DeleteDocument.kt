/*
 * A use case request for one document id, answered with an Observable of Unit.
 */
package md.medici.medici.data.useCases.files

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class DeleteDocument(val id: String) : UseCase<Observable<Unit>>
