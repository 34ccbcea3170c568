/*
 * Changes the practitioner's password. Both the old and the new password are hashed with SHA512
 * before leaving the device. On a successful response the new chat token, the cipher store and the
 * stored password are updated in that order. Callers get only a Unit signal.
 */
package md.medici.medici.data.useCases.user

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.ChangePasswordRequest
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.SHA512
import md.medici.medici.utils.biometric.CipherStorage

class ChangePasswordHandler @Inject constructor(
        private val practitionersRepository: PractitionersRepository,
        private val authStorage: AuthStorage,
        private val profileModel: ProfileModel,
        private val cipherStorage: CipherStorage
) : UseCaseHandler<Observable<Unit>, ChangePassword> {
    override fun execute(useCase: ChangePassword): Observable<Unit> {
        // Each field gets its own SHA512 instance; the server receives only hashes, never the
        // plain strings.
        val payload = ChangePasswordRequest(
                oldPassword = SHA512().hash(useCase.oldPassword),
                newPassword = SHA512().hash(useCase.newPassword)
        )
        // The side effects run once per emitted response, and only if changePassword emits; an
        // error leaves local storage untouched.
        return practitionersRepository.changePassword(payload)
                .doOnNext {
                    // Replaces the stored chat token with the one returned by the password change.
                    authStorage.chatToken = it.token
                    // Clears the cipher store before the new password is saved.
                    cipherStorage.deleteStore()
                    // Stores the hashed new password, not the plain text taken from useCase.
                    profileModel.storePassword(payload.newPassword)
                }.map { Unit }
    }
}
