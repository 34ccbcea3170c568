package md.medici.medici.data.useCases.boarding

import io.reactivex.Observable
import md.medici.medici.data.dto.Message
import md.medici.medici.data.useCases.UseCase

/**
 * Asks for a password reset link, sent to the e-mail address when one is given, else to the phone.
 */
class ForgotPassword(
    val email: String? = null,
    val phone: String? = null
) : UseCase<Observable<Message>>
