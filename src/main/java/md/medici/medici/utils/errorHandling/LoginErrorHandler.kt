/*
 * Shows login failures in a snackbar: a 403 gets a wrong-password message with a tappable part
 * wired to onClick, and other errors show their displayed message or, lacking one, are only
 * logged.
 */
package md.medici.medici.utils.errorHandling

import android.view.View
import md.medici.medici.R
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.Snackbars
import timber.log.Timber

class LoginErrorHandler(override val view: View, val onClick: () -> Unit) : SnackbarErrorHandler(view) {

    override fun handle(error: Throwable) {
        val message = getMessage(error)
        // Checked first, so a 403 is shown even without a displayed message.
        if (error is MediciException.ApiError && error.status == 403) {
            Snackbars.showSpanned(view, R.string.wrong_password_message, R.string.wrong_password_tap, onClick)
        } else if (message == null) {
            Timber.e(error, "Message is null on login")
        } else {
            CommonSnackbar.make(view, message).show()
        }
    }
}
