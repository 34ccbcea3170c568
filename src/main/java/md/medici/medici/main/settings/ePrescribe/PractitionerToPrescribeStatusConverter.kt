package md.medici.medici.main.settings.ePrescribe

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.utils.Converter

class PractitionerToPrescribeStatusConverter : Converter<Practitioner, PrescribeStatus> {
  override fun convert(value: Practitioner): PrescribeStatus {
    return when {
      // Order matters: the first matching branch wins, so an error message takes precedence over
      // status 1 or 2 unless registration is already true.
      value.canPrescribe != true -> PrescribeStatus.NOT_AVAILABLE
      //never tried to registered yet
      value.dosespotStatus == 0 && value.dosespotError.isNullOrEmpty() -> PrescribeStatus.NOT_STARTED
      //tried to registered and faced an error
      value.dosespotRegistered != true && !value.dosespotError.isNullOrEmpty() -> PrescribeStatus.ERROR
      //tried to registered and waiting for DS validation
      value.dosespotStatus == 1 -> PrescribeStatus.PENDING_VALIDATION
      value.dosespotStatus == 2 || value.dosespotRegistered == true -> PrescribeStatus.REGISTERED_SUCCESSFULLY
      else -> PrescribeStatus.NOT_STARTED
    }
  }
}
