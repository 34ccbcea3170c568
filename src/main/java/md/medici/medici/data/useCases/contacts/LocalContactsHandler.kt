/*
 * Reads local contacts by passing the use case's ContentResolver and withNumber flag straight to
 * ContactsService.getContacts. Its observable is returned unchanged, with no caching or scheduling
 * added.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.contacts.LocalContact
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.contacts.ContactsService

class LocalContactsHandler @Inject constructor(private val localContactsService: ContactsService)
    : UseCaseHandler<Observable<Array<LocalContact>>, LocalContacts> {
    override fun execute(useCase: LocalContacts) =
        localContactsService.getContacts(useCase.contentResolver, useCase.withNumber)
}
