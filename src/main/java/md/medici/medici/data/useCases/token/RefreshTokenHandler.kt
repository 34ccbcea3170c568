/*
 * Forwards a RefreshToken request's oldToken and mustRefresh to RefreshTokenWorker and returns
 * that worker's Observable unchanged.
 */
package md.medici.medici.data.useCases.token

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.OpenForTesting
import md.medici.medici.data.useCases.UseCaseHandler

@OpenForTesting
class RefreshTokenHandler @Inject constructor(private val refreshTokenWorker: RefreshTokenWorker)
    : UseCaseHandler<Observable<Unit>, RefreshToken> {

    override fun execute(useCase: RefreshToken): Observable<Unit> {
        return refreshTokenWorker.execute(useCase.oldToken, useCase.mustRefresh)
    }
}
