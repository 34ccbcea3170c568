/*
 * Confirms that a login and password pair belongs to the user already signed in. The password is
 * hashed before anything else, and only the hash is sent to the auth repository and kept in the
 * result. The first current user id is then paired with the uid that login returns. A match emits
 * ConfirmedCredentials, and a mismatch ends the stream with a local error.
 */
package md.medici.medici.data.useCases.credentials

import android.content.Context
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.data.dto.Credentials
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.AuthRepository
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.SHA512

class ConfirmCredentialsHandler @Inject constructor(
    private val authRepository: AuthRepository,
    private val profileModel: ProfileModel,
    private val context: Context
) : UseCaseHandler<Observable<ConfirmedCredentials>, ConfirmCredentials> {

    override fun execute(useCase: ConfirmCredentials): Observable<ConfirmedCredentials> {
        // Only the first id is used, so later profile changes cannot trigger a second comparison.
        val currentId = profileModel.currentUserId.take(1)
        val hash = SHA512().hash(useCase.password)
        val req = Credentials(useCase.login, hash)
        val authenticatedId = authRepository.login(req)

        // combineLatest waits for both sources and runs the check again for each further login
        // emission. Throwing inside map ends the stream with an error.
        return Observables.combineLatest(currentId, authenticatedId)
            .map {
                if (it.first != it.second.uid) {
                    throw MediciException.LocalError(context.getString(R.string.credentials_do_not_match))
                } else {
                    ConfirmedCredentials(it.first, useCase.login, hash)
                }
            }
    }
}
