/*
 * Hands out biometric authenticators bound to an activity, all sharing one cipher storage and
 * cipher helper, and answers fingerprint checks through FingerprintManagerCompat.
 */
package md.medici.medici.utils.biometric

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.FragmentActivity

class BiometricProviderImpl(
    private val cipherStorage: CipherStorage,
    private val cipherHelper: CipherHelper
) : BiometricProvider {

    override fun create(activity: FragmentActivity): BiometricAuthenticator {
        return BiometricAuthenticatorImpl(activity, cipherStorage, cipherHelper)
    }

    override fun isFingerprintSupported(context: Context): Boolean {
        return FingerprintManagerCompat.from(context).isHardwareDetected
    }

    /**
     * Available is stricter than supported: the hardware must exist and at least one fingerprint
     * must be enrolled.
     */
    override fun isFingerprintAvailable(context: Context): Boolean {
        val manager = FingerprintManagerCompat.from(context)
        return manager.isHardwareDetected && manager.hasEnrolledFingerprints()
    }
}
