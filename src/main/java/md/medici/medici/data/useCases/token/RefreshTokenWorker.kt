/*
 * Refreshes the access token through TokenRepository, running the request inside a
 * SingleActiveCall so that callers with mustRefresh false can wait on it with listen(). The
 * execute method picks one of four paths. It emits Unit at once for a token already replaced,
 * waits on the call, fails when there is no refresh token, or starts the refresh. A successful
 * response writes its uid and token to storage, and errors reach subscribers as
 * RefreshTokenException.
 */
package md.medici.medici.data.useCases.token

import io.reactivex.Observable
import md.medici.medici.data.dto.LoginResponse
import md.medici.medici.data.dto.RefreshTokenRequest
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.repository.TokenRepository
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.extensions.retryWhenNetworkError
import md.medici.medici.utils.rx.SingleActiveCall

class RefreshTokenWorker(private val authStorage: AuthStorage,
                         private val appDataStorage: AppDataStorage,
                         private val userDataStorage: UserDataStorage,
                         private val tokenRepository: TokenRepository,
                         private val usedTokens: UsedTokens) {

    private val call = SingleActiveCall<LoginResponse>()

    fun execute(oldToken: String, mustRefresh: Boolean): Observable<Unit> {
        return when {
            tokenWasRefreshed(oldToken) -> Observable.just(Unit)
            !mustRefresh -> listenToRefresh(oldToken)
            // Checked before the request reads the refresh token with !!.
            authStorage.refreshToken == null -> error("No refresh token")
            else -> call.execute {
                tokenRepository.refresh(RefreshTokenRequest(authStorage.refreshToken!!,
                        "refresh_token"))
                        .doOnNext {
                            appDataStorage.userId = it.uid
                            userDataStorage.userId = it.uid
                            authStorage.chatToken = it.token
                        }
                        .retryWhenNetworkError(1000L)
                        .catchError {
                            error(it)
                        }
            }.map { Unit }
        }
    }

    /**
     * True only for a token that is neither the current access token nor the chat token but is
     * listed in usedTokens, meaning a newer token already exists.
     */
    private fun tokenWasRefreshed(token: String) = authStorage.accessToken != token
            && authStorage.chatToken != token && usedTokens.contains(token)

    private fun listenToRefresh(token: String): Observable<Unit> {
        // Only the current access or chat token may wait on a refresh; any other token fails at
        // once.
        return if (token != authStorage.accessToken && token != authStorage.chatToken) {
            error("Unable to listen to refresh token")
        } else {
            // If listen() completes without emitting, the subscriber gets an error instead of a
            // silent completion.
            call.listen().map { Unit }.switchIfEmpty(error("No refresh token call"))
        }
    }

    private fun <T> error(throwable: Throwable): Observable<T> {
        return Observable.error(RefreshTokenException(throwable))
    }

    private fun error(message: String) = error<Unit>(Throwable(message))

    fun clear() = call.clear()
}
