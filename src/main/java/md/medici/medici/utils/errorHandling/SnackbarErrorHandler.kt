/*
 * Base error handler that shows an error's displayed message in a snackbar and falls back to a
 * generic unexpected-error string; subclasses override handle and reuse getMessage.
 */
package md.medici.medici.utils.errorHandling

import android.view.View
import md.medici.medici.R
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.extensions.getDisplayedMessage
import timber.log.Timber

open class SnackbarErrorHandler(open val view: View) : ErrorHandler {

    override fun handle(error: Throwable) {
        val message = getMessage(error) ?: view.context.getString(R.string.unexpected_error_occurred)
        // Failures while showing the snackbar are logged, not rethrown.
        try {
            CommonSnackbar.make(view, message).show()
        } catch (e: Exception) {
            Timber.e(e, "Unable to show message: $message")
        }
    }

    fun getMessage(error: Throwable): String? {
        return error.getDisplayedMessage(view.context)
    }
}
