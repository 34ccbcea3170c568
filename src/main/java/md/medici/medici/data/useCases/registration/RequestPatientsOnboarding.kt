/*
 * Use case with no parameters whose result is an Observable of Message.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.dto.Message
import md.medici.medici.data.useCases.UseCase

class RequestPatientsOnboarding : UseCase<Observable<Message>>
