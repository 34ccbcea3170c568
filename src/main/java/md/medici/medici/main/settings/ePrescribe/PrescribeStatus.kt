/*
 * Lists the prescribing states, each paired with the string resource that explains it;
 * NOT_AVAILABLE and NOT_STARTED share the same text.
 */
package md.medici.medici.main.settings.ePrescribe

import androidx.annotation.StringRes
import md.medici.medici.R

enum class PrescribeStatus(@StringRes val message: Int) {
  NOT_AVAILABLE(R.string.prescribe_availability_info),
  NOT_STARTED(R.string.prescribe_availability_info),
  PENDING_VALIDATION(R.string.prescribe_verification_info),
  REGISTERED_SUCCESSFULLY(R.string.prescribe_ready),
  ERROR(R.string.prescribe_error)
}
