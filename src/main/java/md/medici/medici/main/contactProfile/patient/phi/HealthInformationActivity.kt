/*
 * Shows one category of a patient's health information as a list. initView reads the category, the
 * patient ids and a source key from the extras that newIntent writes, and closes the screen if any
 * of them is missing. It then asks the view model to fetch the details and subscribes to its items
 * stream twice. One subscription rebuilds the adapter's rows, and the other switches between the
 * list and the empty view. Every subscription is added to disposables.
 */
package md.medici.medici.main.contactProfile.patient.phi

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.ehr.HealthInformation
import md.medici.medici.databinding.ActivityHealthInformationBinding
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.rx.trackActivity

class HealthInformationActivity :
    MediciActivity<ActivityHealthInformationBinding, HealthInformationViewModel>(
        HealthInformationViewModel::class.java,
        ActivityHealthInformationBinding::inflate
    ), HasProgressView, HasActivityIndicator {

    override val progressView: View get() = binding.progressBarContainer.root
    /**
     * The indicator belongs to the view model, so the fetch below reports its progress through the
     * view model's own tracker.
     */
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    /**
     * The adapter builds each row's binding from that row's layout id through
     * HealthInformationItemLayout.inflate.
     */
    private val adapter = MediciAdapter<HealthInformationItemLayout>(HealthInformationItemLayout::inflate)

    override fun initView() {
        // Any missing extra, or a category whose healthKey is null, ends the activity before any
        // view setup runs; `return finish()` works here because both finish and initView return
        // Unit.
        val healthKey = intent.getSerializableExtra(PHI) as HealthInformation? ?: return finish()
        val patientId = intent.getStringExtra(PATIENT_ID) ?: return finish()
        val patientExternalId = intent.getStringExtra(PATIENT_EXTERNAL_ID) ?: return finish()
        val key = intent.getStringExtra(SOURCE_KEY) ?: return finish()
        val healthCode = healthKey.healthKey ?: return finish()

        configureToolbar(binding.toolbar, true)

        // healthCode.title is a string resource id, and it is used for both the toolbar and the
        // empty text, which is no_x formatted with that title.
        val title = getString(healthCode.title)
        binding.toolbar.title = title
        binding.emptyView.text = getString(R.string.no_x, title)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Errors are passed to errorHandler and the stream completes instead of failing, so a
        // failed fetch leaves the empty list in place rather than crashing.
        viewModel.fetchDetails(healthKey, patientId, patientExternalId, key)
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)

        viewModel.items
            .map {
                // Every emission builds a whole new adapter model, with one header plus one row
                // per item, before the result moves to the main thread for adapter.update.
                HealthInformationAdapterModel(
                    this,
                    healthCode,
                    it
                ) {
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::update)
            .addTo(disposables)

        // The list is shown while there are items, the empty view when there are none
        viewModel.items
            .map { it.isEmpty() }
            .compose(VisibilityComposer(binding.recyclerView, invert = true))
            .compose(VisibilityComposer(binding.emptyView))
            .subscribe()
            .addTo(disposables)
    }

    companion object {
        private const val PHI = "PHI"
        private const val PATIENT_ID = "PATIENT_ID"
        private const val PATIENT_EXTERNAL_ID = "PATIENT_EXTERNAL_ID"
        private const val SOURCE_KEY = "SOURCE_KEY"
        /**
         * The extra keys match the ones initView reads, so building the intent here keeps the
         * activity from finishing at once.
         */
        fun newIntent(
            context: Context,
            phi: HealthInformation,
            patientId: String,
            patientExternalId: String,
            sourceKey: String
        ) = Intent(context, HealthInformationActivity::class.java)
            .putExtra(PHI, phi)
            .putExtra(PATIENT_ID, patientId)
            .putExtra(PATIENT_EXTERNAL_ID, patientExternalId)
            .putExtra(SOURCE_KEY, sourceKey)
    }
}
