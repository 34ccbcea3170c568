package md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials

import md.medici.medici.data.dto.Message
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorHandling.ErrorHandler

class AddPrescribeCredentialsErrorHandler(
  val fragment: AddPrescribeCredentialsFragment
) : ErrorHandler {
  override fun handle(error: Throwable) {
    // API errors are shown per field; any other error goes to a snackbar, falling back to the
    // error's description when it has no message.
    if (error is MediciException.ApiError) showErrors(error.response)
    else CommonSnackbar
      .make(fragment.view, error.message ?: error.toString())
      .show()
  }

  private fun showErrors(message: Message) {
    with(fragment.fragmentBinding) {
      // A missing invalidFields map, or a field missing from it, sets that field's error to null,
      // clearing any earlier error.
      npiNumberTextLayout.error = message.invalidFields?.get("npiNumber")
      deaNumberTextLayout.error = message.invalidFields?.get("deaNumber")
      layoutDob.dobLayout.error = message.invalidFields?.get("birthdate")
    }
  }
}
