/*
 * Maps a prescribing status to a color resource: orange when pending validation, green when
 * registered, the error color for all others.
 */
package md.medici.medici.main.settings.ePrescribe

import md.medici.medici.R
import md.medici.medici.utils.Converter

class PrescribeStatusToColorConverter : Converter<PrescribeStatus, Int> {
  override fun convert(value: PrescribeStatus): Int {
    return when (value) {
      PrescribeStatus.PENDING_VALIDATION -> R.color.orange
      PrescribeStatus.REGISTERED_SUCCESSFULLY -> R.color.green
      else -> R.color.errorColor
    }
  }
}
