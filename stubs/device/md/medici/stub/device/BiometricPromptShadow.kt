// Stand-in for the device's biometric prompt: a Robolectric shadow, named in robolectric.properties, that keeps
// the prompt shown until the user's finger is put on the sensor (fingerprintTouched), then hands its crypto object
// back, as a device does (Robolectric's own hands back none).
package md.medici.stub.device

import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(BiometricPrompt::class)
class BiometricPromptShadow {

    private class Shown(val crypto: BiometricPrompt.CryptoObject?, val executor: Executor, val callback: BiometricPrompt.AuthenticationCallback)

    @Implementation
    fun authenticate(crypto: BiometricPrompt.CryptoObject, cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        show(Shown(crypto, executor, callback), cancel)
    }

    @Implementation
    fun authenticate(cancel: CancellationSignal, executor: Executor, callback: BiometricPrompt.AuthenticationCallback) {
        show(Shown(null, executor, callback), cancel)
    }

    private fun show(prompt: Shown, cancel: CancellationSignal) {
        shown = prompt
        cancel.setOnCancelListener { if (shown === prompt) shown = null }
    }

    companion object {
        private var shown: Shown? = null

        /** Whether a prompt is waiting for a finger */
        @JvmStatic
        val isShown get() = shown != null

        /** The enrolled finger on the sensor: the prompt shown succeeds, with the crypto object it was given */
        @JvmStatic
        fun fingerprintTouched() {
            val prompt = checkNotNull(shown) { "no biometric prompt is shown" }
            shown = null
            val result = ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
                ClassParameter.from(BiometricPrompt.CryptoObject::class.java, prompt.crypto),
                ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC))
            // Only success is reported here, whereas a device can also call onAuthenticationFailed
            // or onAuthenticationError.
            prompt.executor.execute { prompt.callback.onAuthenticationSucceeded(result) }
        }

        @Resetter
        @JvmStatic
        fun reset() {
            shown = null
        }
    }
}
