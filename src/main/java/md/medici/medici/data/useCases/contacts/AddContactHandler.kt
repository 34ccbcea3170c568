/*
 * Sends a contact request for the given user id. After each response it reloads the whole contact
 * list through ContactsHandler, so the returned Unit comes from that reload.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.dto.contacts.AddContactRequest
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler

class AddContactHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val contactsHandler: ContactsHandler
) : UseCaseHandler<Observable<Unit>, AddContact> {
    override fun execute(useCase: AddContact) =
        userRepository.requestContact(AddContactRequest(useCase.userId))
            .flatMap { contactsHandler.execute(Contacts()) }
}
