/*
 * Sends a batch of invitations one at a time through the single-invitation handler. It first
 * fetches the current user's country code, then turns each selected contact into a SendInvitation
 * using that code, and passes only one reply downstream.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.data.useCases.user.CurrentUserCountry
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.main.contacts.invite.book.ContactSelectionType

class SendInvitesHandler @Inject constructor(
    private val sendInvitationHandler: SendInvitationHandler,
    private val currentCountryHandler: CurrentUserCountryHandler
) : UseCaseHandler<Observable<Unit>, SendInvites> {
    override fun execute(useCase: SendInvites): Observable<Unit> {
        // concatMapIterable flattens the list into single invitations, and flatMap subscribes to
        // every request, so replies may overlap or arrive in any order. takeLast(1) emits only the
        // final reply once all requests complete. An empty contact list produces no item, and any
        // failed request fails the whole stream.
        return currentCountryHandler.execute(CurrentUserCountry())
            .map { countryCode ->
                useCase.contacts.map {
                    // Phone and email entries differ only in which field fills phoneNumberOrEmail.
                    // The names and the chosen field are asserted non-null, so a contact missing
                    // one throws inside map and the stream errors.
                    when (it) {
                        is ContactSelectionType.Phone -> SendInvitation(
                            useCase.role,
                            countryCode,
                            it.localContact.phoneNumber!!,
                            it.localContact.firstName!!,
                            it.localContact.lastName!!
                        )
                        is ContactSelectionType.Email -> SendInvitation(
                            useCase.role,
                            countryCode,
                            it.localContact.email!!,
                            it.localContact.firstName!!,
                            it.localContact.lastName!!
                        )
                    }
                }
            }
            .concatMapIterable { it }
            .flatMap { sendInvitationHandler.execute(it) }
            .takeLast(1)
    }
}
