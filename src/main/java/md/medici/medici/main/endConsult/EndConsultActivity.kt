/*
 * Hosts the end-of-consult flow: it shows the consult notes step first and keeps the summary in
 * the view model's subject, where each update method pushes a new ConsultSummary with one field
 * changed. Fragments call those methods, then finishWithResult returns the latest summary to the
 * caller as an OK result.
 */
package md.medici.medici.main.endConsult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.databinding.ActivityEndConsultBinding
import md.medici.medici.main.endConsult.consultNotes.ConsultNotesFragment
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.extensions.switchFragment

class EndConsultActivity :
    MediciActivity<ActivityEndConsultBinding, EndConsultViewModel>(EndConsultViewModel::class.java, ActivityEndConsultBinding::inflate),
    HasProgressView {

    companion object {
        private const val EXTRA_CHAT_ID = "EXTRA_CHAT_ID"

        fun newIntent(context: Context, chatId: String) = Intent(context, EndConsultActivity::class.java)
            .putExtra(EXTRA_CHAT_ID, chatId)
    }

    /**
     * Throws if the activity was started without the extra; newIntent always sets it.
     */
    val chatId by lazy { intent.getStringExtra(EXTRA_CHAT_ID)!! }

    override val progressView: View
        get() = binding.progressBarContainer.root

    override fun initView() {
        configureToolbar(binding.toolbar)
        
        supportFragmentManager.switchFragment(ConsultNotesFragment.newInstance(), R.id.fragment_container)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    fun updateNotes(notes: String) {
        // The right side still reads the summary property, not this local; the other two fields
        // are carried over from the current value.
        val summary = summary.copy(notes = notes)
        viewModel.consultSummary.onNext(summary)
    }

    fun updateCptCode(cptCode: String) {
        val summary = summary.copy(cptCode = cptCode)
        viewModel.consultSummary.onNext(summary)
    }

    fun updateIcdCodes(codes: Array<IcdCode>) {
        val summary = summary.copy(icdCodes = codes)
        viewModel.consultSummary.onNext(summary)
    }

    /**
     * Not null in practice because the subject is created with a default value.
     */
    val summary: ConsultSummary
        get() = viewModel.consultSummary.value!!

    fun finishWithResult() {
        val intent = Intent()
        // The summary is stored as a Serializable extra under this key for the caller to read.
        intent.putExtra("ConsultSummary", summary)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
