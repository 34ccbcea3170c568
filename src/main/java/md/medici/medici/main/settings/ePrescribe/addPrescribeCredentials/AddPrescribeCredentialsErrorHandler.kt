package md.medici.medici.main.settings.ePrescribe.addPrescribeCredentials

import md.medici.medici.data.dto.Message
import md.medici.medici.utils.CommonSnackbar
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorHandling.ErrorHandler

class AddPrescribeCredentialsErrorHandler(
  val fragment: AddPrescribeCredentialsFragment
) : ErrorHandler {
  override fun handle(error: Throwable) {
    // API errors are shown per field; any other error goes to a snackbar and needs a non-null
    // message.
    if (error is MediciException.ApiError) showErrors(error.response)
    else CommonSnackbar
      .make(fragment.view, error.message!!)
      .show()
  }

  private fun showErrors(message: Message) {
    with(fragment.fragmentBinding) {
      // invalidFields must be non-null here; a field missing from the map sets its error to null,
      // clearing any earlier error.
      npiNumberTextLayout.error = message.invalidFields!!["npiNumber"]
      deaNumberTextLayout.error = message.invalidFields!!["deaNumber"]
      layoutDob.dobLayout.error = message.invalidFields!!["birthdate"]
    }
  }
}
