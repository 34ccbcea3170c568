/*
 * Builds the launch Intent for the missing-info screen, storing the patient uid under the
 * "EXTRA_PATIENT_ID" extra. The screen's behavior comes from the base activity typed with
 * MissingInfoViewModel.
 */
package md.medici.medici.chat.missingInfo

import android.content.Context
import android.content.Intent

class MissingInfoActivity :
    BaseMissingInfoActivity<MissingInfoViewModel>(MissingInfoViewModel::class.java) {
    companion object {
        fun newIntent(context: Context, patientUid: String): Intent {
            return Intent(context, MissingInfoActivity::class.java).putExtra(
                "EXTRA_PATIENT_ID",
                patientUid
            )
        }
    }
}
