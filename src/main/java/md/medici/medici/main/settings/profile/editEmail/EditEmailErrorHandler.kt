package md.medici.medici.main.settings.profile.editEmail

import android.view.View

import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorHandling.ErrorHandler

class EditEmailErrorHandler(
        val view: View
) : ErrorHandler {
    override fun handle(error: Throwable) {
        val text = when (error) {
            is MediciException.ApiError -> {
                // An API error is expected to carry a message for the "email" field; if it is
                // missing, the error's own message is shown instead.
                error.response.invalidFields?.get("email") ?: error.message.orEmpty()
            }
            else -> {
                error.message ?: error.toString()
            }
        }
        CommonSnackbar.make(view, text).show()
    }
}
