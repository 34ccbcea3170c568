/*
 * A use case request with a first and last name, answered with an Observable of Unit.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class UpdateName(val firstName: String, val lastName: String) : UseCase<Observable<Unit>>
