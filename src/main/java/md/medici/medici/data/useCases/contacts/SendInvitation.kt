/*
 * Describes one invitation: the role to invite as, the country code used to format a phone entry,
 * the phone-or-email text and the invitee's names.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.useCases.UseCase

class SendInvitation(
    val contactRole: ContactRole,
    val countryCode: CountryCode,
    val phoneNumberOrEmail: String,
    val firstName: String,
    val lastName: String
) : UseCase<Observable<Unit>>
