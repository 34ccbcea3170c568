/*
 * Use case that wraps Credentials and is answered with an Observable of InvitationResponse.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.dto.Credentials
import md.medici.medici.data.dto.InvitationResponse
import md.medici.medici.data.useCases.UseCase

class RegistrationInvitationCheck(val credentials: Credentials): UseCase<Observable<InvitationResponse>>
