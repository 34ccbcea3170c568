/*
 * Decides whether to offer the fingerprint interstitial and emits it at most once per execute
 * call. Two gates apply in order: a device check that can end the stream at once, then a check of
 * stored user and app state. The matching ReadInterstitialHandler sets the stored shown flag, and
 * once it is set this handler emits nothing. Subscribers therefore either get one Interstitial or
 * complete with no items.
 */
package md.medici.medici.data.useCases.interstitial

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.dto.Interstitial
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.UserDataStorage
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.resultDialog.ImageSize
import md.medici.medici.utils.biometric.BiometricProvider
import md.medici.medici.utils.biometric.CipherHelper

class CheckInterstitialHandler @Inject constructor(
    private val context: Context,
    private val cipherHelper: CipherHelper,
    private val biometricProvider: BiometricProvider,
    private val appDataStorage: AppDataStorage,
    private val userDataStorage: UserDataStorage
) : UseCaseHandler<Observable<Interstitial>, CheckInterstitial> {

    /**
     * Built from string and drawable resources on first access, then reused for the lifetime of
     * this handler instance.
     */
    private val interstitial: Interstitial by lazy {
        Interstitial(
            title = context.getString(R.string.interstitial_title),
            message = context.getText(R.string.interstitial_message),
            mainAction = context.getString(R.string.interstitial_main_action),
            footer = context.getString(R.string.interstitial_footer),
            secondaryAction = context.getString(R.string.interstitial_secondary_action),
            imageRes = R.drawable.ic_interstitial,
            imageSize = ImageSize.SMALL
        )
    }

    override fun execute(useCase: CheckInterstitial): Observable<Interstitial> {
        // When fingerprint is unsupported or the cipher key already exists, the stream completes
        // empty without reading any stored state.
        if (!needInterstitial()) {
            return Observable.empty()
        }
        // Comparing with true turns a null flag into false. Launch counts below 2 are filtered
        // out: a count of 1 emits nothing and a count of 2 emits.
        return Observable.just(userDataStorage.fingerprintInterstitialShown == true)
            .filter { alreadyShown -> !alreadyShown && appDataStorage.authorizedLaunchCount > 1 }
            .map { this.interstitial }
    }

    private fun needInterstitial(): Boolean {
        // Requires both fingerprint hardware support and the absence of an existing cipher key.
        return biometricProvider.isFingerprintSupported(context) && !cipherHelper.hasKey()
    }
}
