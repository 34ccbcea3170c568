/*
 * Sends one invitation through ContactsRepository under the role's raw string. When the entered
 * text matches the email pattern, it is sent unchanged as an email. Otherwise it is treated as a
 * phone number, formatted with the chosen country code, and passed as the phone argument.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.contacts.Invitation
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.extensions.formatPhone
import md.medici.medici.validation.patterns.Patterns

class SendInvitationHandler @Inject constructor(private val contactsRepository: ContactsRepository)
    : UseCaseHandler<Observable<Unit>, SendInvitation> {

    override fun execute(useCase: SendInvitation): Observable<Unit> {
        // matches() requires the whole string to fit the pattern, so an address with extra
        // characters around it falls to the phone path.
        val invitation = if (Patterns.EMAIL_PATTERN.matcher(useCase.phoneNumberOrEmail).matches()) {
            Invitation(useCase.firstName, useCase.lastName, useCase.phoneNumberOrEmail)
        } else {
            Invitation(useCase.firstName, useCase.lastName, phone = buildPhone(useCase))
        }
        return contactsRepository.invite(useCase.contactRole.rawString, invitation)
    }

    private fun buildPhone(useCase: SendInvitation): String {
        return useCase.countryCode.formatPhone(useCase.phoneNumberOrEmail)
    }
}
