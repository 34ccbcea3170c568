/*
 * Maps a prescribing status to a drawable: a clock when pending validation, the done icon when
 * registered, a warning icon for all others.
 */
package md.medici.medici.main.settings.ePrescribe

import md.medici.medici.R
import md.medici.medici.utils.Converter

class PrescribeStatusToImageConverter : Converter<PrescribeStatus, Int> {
  override fun convert(value: PrescribeStatus): Int {
    return when (value) {
      PrescribeStatus.PENDING_VALIDATION -> R.drawable.ic_clock
      PrescribeStatus.REGISTERED_SUCCESSFULLY -> R.drawable.ic_done
      else -> R.drawable.ic_warning
    }
  }
}
