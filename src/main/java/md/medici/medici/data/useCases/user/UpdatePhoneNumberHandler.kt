/*
 * Sends a new phone number to the practitioners repository as a practitioner update.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.UseCaseHandler
import javax.inject.Inject

class UpdatePhoneNumberHandler
@Inject constructor(
    private val practitionersRepository: PractitionersRepository
) : UseCaseHandler<Observable<String>, UpdatePhoneNumber> {

    override fun execute(useCase: UpdatePhoneNumber): Observable<String> {
        // Emits the server's validation message for phone, or an empty string when that field has
        // no message or invalidFields is null.
        return practitionersRepository.update(PractitionerUpdate(phone = useCase.phone))
            .map { it.invalidFields?.get("phone") ?: "" }
    }
}
