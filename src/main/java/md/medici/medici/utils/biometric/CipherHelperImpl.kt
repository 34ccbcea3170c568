package md.medici.medici.utils.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
internal fun KeyGenParameterSpec.Builder.trySettingInvalidatedByBiometricEnrollment(invalidateKey: Boolean): KeyGenParameterSpec.Builder {
    // The invalidation flag exists only from API 24, so on API 23 the builder is returned
    // unchanged and the key's default behaviour applies.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setInvalidatedByBiometricEnrollment(invalidateKey)
    } else {
        this
    }
}
