/*
 * Sends a new email as a practitioner update and emits the server's message for the email field.
 * It emits an empty string when that field has no message or invalidFields is null.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject

class UpdateEmailHandler
@Inject constructor(
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<String>, UpdateEmail> {

    override fun execute(useCase: UpdateEmail): Observable<String> {
        return practitionersRepository.update(PractitionerUpdate(email = useCase.email))
            .map { it.invalidFields?.get("email") ?: "" }
    }
}
