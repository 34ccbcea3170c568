/*
 * Describes a request to create an SMS contact for a practitioner, passed to NewSmsContactHandler
 * to run.
 */
package md.medici.medici.data.useCases.sms

import io.reactivex.Observable
import md.medici.medici.data.dto.SmsContactResponse
import md.medici.medici.data.useCases.UseCase

data class NewSmsContact(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val practitionerUid: String
) :
    UseCase<Observable<SmsContactResponse>>
