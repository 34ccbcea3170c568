/*
 * Use case that carries a token and is answered with an Observable of NpiSearchPractitioner.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.useCases.UseCase

class GetPractitionerByToken(val token: String) : UseCase<Observable<NpiSearchPractitioner>>
