/*
 * Builds a ResetPasswordRequest from the link's token and uid and the SHA512 hash of the new
 * password, then returns the repository's stream.
 */
package md.medici.medici.data.useCases.boarding

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.ResetPasswordRequest
import md.medici.medici.data.repository.AuthRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.SHA512

/**
 * Sends the new password hashed with SHA512, as every password leaves the device.
 */
class ResetPasswordHandler @Inject constructor(
    private val authRepository: AuthRepository
) : UseCaseHandler<Observable<Unit>, ResetPassword> {

    /**
     * The hash is computed when execute is called, before anything subscribes.
     */
    override fun execute(useCase: ResetPassword): Observable<Unit> =
        authRepository.resetPassword(
            ResetPasswordRequest(useCase.token, useCase.uid, SHA512().hash(useCase.password))
        )
}
