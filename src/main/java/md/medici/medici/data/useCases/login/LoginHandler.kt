/*
 * Converts a LoginType into Credentials and sends them to the auth repository. For each login
 * response, the code first saves the returned uid and token, then starts a sync. For
 * password-based types it also keeps the password value in the profile model. The stream then
 * emits a SignedIn analytics event that carries the credentials' login value. Storage writes
 * happen in map, which runs before doOnNext, so sync always starts after the uid is already saved.
 */
package md.medici.medici.data.useCases.login

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Credentials
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.AuthRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.sync.AppSynchronizer
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.SHA512

class LoginHandler @Inject constructor(
    private val authRepository: AuthRepository,
    private val authStorage: AuthStorage,
    private val appDataStorage: AppDataStorage,
    private val userDataStorage: UserDataStorage,
    private val profileModel: ProfileModel,
    private val appSynchronizer: AppSynchronizer,
) : UseCaseHandler<Observable<TrackedEvent.SignedIn>, Login> {

    override fun execute(useCase: Login): Observable<TrackedEvent.SignedIn> {
        // Credentials are built once, before the call, so doOnNext and the final map reuse the
        // same login and password values instead of hashing again.
        val credentials = credentialsFrom(useCase.type)
        return authRepository.login(credentials)
            .map {
                // The same uid goes into both app and user storage, and the response token becomes
                // the chat token; later code reading either storage depends on these writes.
                appDataStorage.userId = it.uid
                userDataStorage.userId = it.uid
                authStorage.chatToken = it.token
                it
            }
            .doOnNext {
                appSynchronizer.sync()
                // Only Password and UidPassword store a password; Fingerprint, Facebook, Google
                // and AutoLogin skip it. For UidPassword, credentials.password is the SHA512 hash
                // made in credentialsFrom, not the plain text.
                if (useCase.type is LoginType.Password || (useCase.type is LoginType.UidPassword)) {
                    profileModel.storePassword(credentials.password)
                }
            }
            .map { TrackedEvent.SignedIn(credentials.login) }
    }

    companion object {
        /**
         * The when is exhaustive over the sealed LoginType, so adding a subtype fails to compile
         * until a branch is added here. Password and UidPassword hash the plain text with SHA512
         * at this point, while Fingerprint passes its stored hash through unchanged.
         */
        private fun credentialsFrom(loginType: LoginType) =
            when (loginType) {
                is LoginType.Password -> Credentials(
                    loginType.login,
                    SHA512().hash(loginType.password)
                )
                is LoginType.Fingerprint -> Credentials(
                    loginType.login,
                    loginType.passwordHash
                )
                is LoginType.Facebook -> Credentials(facebookToken = loginType.token)
                is LoginType.Google -> Credentials(googleToken = loginType.token, googleId = loginType.id)
                is LoginType.AutoLogin -> Credentials(
                    token = loginType.token,
                    uid = loginType.uid
                )
                is LoginType.UidPassword -> Credentials(
                    uid = loginType.uid,
                    password = SHA512().hash(loginType.password)
                )
            }
    }
}
