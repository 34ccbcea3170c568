package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * Asks the user [userId] to become a contact.
 */
class AddContact(val userId: String) : UseCase<Observable<Unit>>
