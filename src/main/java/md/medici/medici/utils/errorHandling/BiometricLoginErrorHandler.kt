package md.medici.medici.utils.errorHandling

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import md.medici.medici.R
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.MediciException
import timber.log.Timber

class BiometricLoginErrorHandler(
    override val view: View,
    val onBiometricLoginError: () -> Unit
) : SnackbarErrorHandler(view) {

    override fun handle(error: Throwable) {
        val message = getMessage(error)
        try {
            // A 403 here means the biometric credentials were rejected: the user sees a long
            // message and the callback runs so the caller can fall back.
            if (error is MediciException.ApiError && error.status == 403) {
                CommonSnackbar
                    .make(view, R.string.wrong_biometric_password_message)
                    .setDuration(BaseTransientBottomBar.LENGTH_LONG)
                    .show()
                onBiometricLoginError.invoke()
            } else {
                // Non-403 errors with no displayable message throw here; the catch below logs it
                // instead of crashing.
                CommonSnackbar.make(view, message!!).show()
            }
        } catch (e: Exception) {
            Timber.e(e, "Unable to show message: $message")
        }
    }
}
