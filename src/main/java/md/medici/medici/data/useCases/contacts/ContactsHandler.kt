/*
 * Reloads every contact with two repository calls, one for user contacts and one for phone, email
 * and phone-user contacts. The latest results of both are merged into one list, which is posted to
 * the contacts model on io before Unit is emitted on the main thread.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.dto.contacts.ContactType
import md.medici.medici.data.dto.contacts.ContactTypes
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.rx.SingleActiveCall

class ContactsHandler @Inject constructor(
        private val contactsRepository: ContactsRepository,
        private val contactsModel: ContactsModel
) : UseCaseHandler<Observable<Unit>, Contacts> {
    companion object {
        /**
         * It lives in the companion object, so every ContactsHandler instance sends execute
         * through this same SingleActiveCall.
         */
        private val call = SingleActiveCall<Unit>()
    }

    override fun execute(useCase: Contacts) = call.execute {
        // combineLatest emits only once both sources have emitted, and again whenever either one
        // emits, each time posting the full merged list.
        Observables.combineLatest(contactsRepository.contacts(ContactTypes(ContactType.USER)),
                contactsRepository.contacts(ContactTypes(ContactType.PHONE, ContactType.EMAIL, ContactType.PHONE_USER)))
                .observeOn(Schedulers.io())
                .map {
                    (it.first.contacts + it.second.contacts).toList()
                }
                .doOnNext { contactsModel.postContacts(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .map { }
    }
}
