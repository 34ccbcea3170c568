/*
 * Answers a connection invitation. The accepted flag becomes an ACCEPTED or REFUSED status, the
 * contact id is cut down to a connection id, and the reply is sent through ContactsRepository.
 * After each server emission, ContactsModel is updated on an io thread, and the result is then
 * delivered on the Android main thread.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.data.dto.contacts.ReplyToConnectionRequest
import md.medici.medici.data.dto.contacts.ReplyToConnectionRequest.Status.ACCEPTED
import md.medici.medici.data.dto.contacts.ReplyToConnectionRequest.Status.REFUSED
import md.medici.medici.data.models.ContactsModel
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.useCases.UseCaseHandler

class ReplyToInvitationHandler @Inject constructor(
        val contactsModel: ContactsModel,
        val contactsRepository: ContactsRepository
) : UseCaseHandler<Observable<Unit>, ReplyToInvitation> {

    override fun execute(useCase: ReplyToInvitation): Observable<Unit> {
        val status = if (useCase.accepted) ACCEPTED else REFUSED
        val connectionId = useCase.contactId
                .run {
                    // Keeps the text after the first colon, so "abc:42" becomes "42"; an id
                    // without a colon is used whole.
                    var startIndex = indexOf(':')
                    if (startIndex > -1) {
                        this.substring(startIndex + 1)
                    } else {
                        this
                    }
                }
        val model = ReplyToConnectionRequest(connectionId, status)
        return contactsRepository
                .replyToConnectionRequest(model)
                .observeOn(Schedulers.io())
                .doOnNext { contactsModel.replyToInvite(useCase.contactId, useCase.accepted) }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
