/*
 * Request carrying the registration wrapper that the registration handler submits to the
 * repository.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.dto.RegistrationResponse
import md.medici.medici.data.dto.RegistrationWrapper
import md.medici.medici.data.useCases.UseCase

class Registration(
        val wrapper: RegistrationWrapper
) : UseCase<Observable<RegistrationResponse>>
