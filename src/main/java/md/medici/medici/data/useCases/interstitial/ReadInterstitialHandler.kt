/*
 * Handles ReadInterstitial by recording that the fingerprint interstitial was shown, which
 * suppresses it in CheckInterstitialHandler.
 */
package md.medici.medici.data.useCases.interstitial

import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.UseCaseHandler

class ReadInterstitialHandler @Inject constructor(
    private val userDataStorage: UserDataStorage
) : UseCaseHandler<Observable<Unit>, ReadInterstitial> {

    override fun execute(useCase: ReadInterstitial): Observable<Unit> {
        // The flag is written synchronously at call time, before anyone subscribes to the returned
        // Observable.
        userDataStorage.fingerprintInterstitialShown = true
        return Observable.just(Unit)
    }
}
