/*
 * Carries the AcceptTermsType to be reported as accepted; its handler returns an Observable<Unit>.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.AcceptTermsType
import md.medici.medici.data.useCases.UseCase

class AcceptTerms(val type: AcceptTermsType) : UseCase<Observable<Unit>>
