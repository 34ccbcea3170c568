/*
 * Factory for a BiometricAuthenticator bound to an activity, plus checks for fingerprint
 * availability and support.
 */
package md.medici.medici.utils.biometric

import android.content.Context
import androidx.fragment.app.FragmentActivity

interface BiometricProvider {
    fun create(activity: FragmentActivity): BiometricAuthenticator
    fun isFingerprintAvailable(context: Context): Boolean
    fun isFingerprintSupported(context: Context): Boolean
}
