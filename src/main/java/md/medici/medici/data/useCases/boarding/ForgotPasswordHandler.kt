/*
 * Sends the reset request to one of two AuthRepository endpoints and returns its Message stream.
 */
package md.medici.medici.data.useCases.boarding

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.Email
import md.medici.medici.data.dto.Message
import md.medici.medici.data.dto.Phone
import md.medici.medici.data.repository.AuthRepository
import md.medici.medici.data.useCases.UseCaseHandler

/**
 * An e-mail address wins over a phone number, as on the forgot-password screen.
 */
class ForgotPasswordHandler @Inject constructor(
    private val authRepository: AuthRepository
) : UseCaseHandler<Observable<Message>, ForgotPassword> {

    /**
     * Blank counts as absent: email " " with phone "555" takes the phone path. With both null the
     * phone request still goes out with an empty number.
     */
    override fun execute(useCase: ForgotPassword): Observable<Message> =
        if (!useCase.email.isNullOrBlank()) authRepository.forgotPasswordEmail(Email(useCase.email))
        else authRepository.forgotPasswordPhone(Phone(useCase.phone.orEmpty()))
}
