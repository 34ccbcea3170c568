/*
 * Runs a NewSmsContact request by packing its name and phone fields into an SmsContact and asking
 * SmsRepository to create it under the given practitioner.
 */
package md.medici.medici.data.useCases.sms

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.SmsContact
import md.medici.medici.data.dto.SmsContactResponse
import md.medici.medici.data.repository.SmsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class NewSmsContactHandler @Inject constructor(val smsRepository: SmsRepository) :
    UseCaseHandler<Observable<SmsContactResponse>, NewSmsContact> {
    override fun execute(useCase: NewSmsContact): Observable<SmsContactResponse> {
        // The practitioner UID goes as a separate argument, so SmsContact carries only the
        // contact's own details.
        return smsRepository.createSmsContact(useCase.practitionerUid,
            SmsContact(useCase.firstName, useCase.lastName, useCase.phoneNumber))
    }
}
