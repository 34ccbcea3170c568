/*
 * Screen for picking a pharmacy by ZIP code and optional name, built on the shared address-search
 * activity. Text changes in both fields are combined, debounced, turned into a search through the
 * view model and pushed into its items. Choosing a result finishes the activity and returns the
 * pharmacy under the "Pharmacy" extra, and manual entry is turned off.
 */
package md.medici.medici.main.pharmacy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.data.dto.Pharmacy
import md.medici.medici.databinding.ActivityPharmacyBinding
import md.medici.medici.main.address.AddressActionListener
import md.medici.medici.main.address.BaseAddressActivity
import md.medici.medici.main.address.PredictionResult
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.debounceInput

class PharmacyActivity :
    BaseAddressActivity<ActivityPharmacyBinding, PharmacyViewModel>(
        PharmacyViewModel::class.java,
        ActivityPharmacyBinding::inflate
    ), AddressActionListener {

    override val searchTextHintRes = R.string.pharmacy_name
    private val zipHintRes = R.string.zip_code_required

    /**
     * Read lazily because the intent can only be read once the activity exists. It is null when
     * newIntent was given no ZIP.
     */
    private val zipCode: String? by lazy {
        intent.getStringExtra(ARG_ZIP)
    }

    override val allowManual: Boolean = false

    override val backButton: View get() = binding.backButton

    override val recyclerView: RecyclerView get() = binding.recyclerView

    override fun setEditTextHintsAndTexts() {
        binding.zipText.setHint(zipHintRes)
        binding.searchText.setHint(searchTextHintRes)
        // A missing or empty ZIP leaves the field blank so its hint shows.
        if (zipCode?.isNotEmpty() == true) {
            binding.zipText.setText(zipCode)
        }
    }

    @SuppressLint("CheckResult")
    override fun subscribeTextChanges() {
        val combined = Observables.combineLatest(
            binding.zipText.textChanges(),
            binding.searchText.textChanges()
        ) { zip, name -> Pair(zip.toString(), name.toString()) }

        // switchMap drops the reply to an older query once either field changes again.
        combined.debounceInput()
            .distinctUntilChanged()
            .switchMap {
                // A search starts only once the ZIP has five characters, and the name is sent only
                // when longer than two characters, so "ab" searches by ZIP alone. A shorter ZIP
                // clears the list.
                if(it.first.length >= 5) {
                    loadDosespotPharmacies(it.first, if (it.second.length > 2) it.second else null)
                } else {
                    Observable.just(listOf())
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.items.onNext(it)
            }.addTo(disposables)
    }

    private fun loadDosespotPharmacies(
        zipCode: String,
        searchText: String?
    ): Observable<List<PredictionResult>> {
        // Errors go to the activity's error handler and end only this inner stream, so the text
        // subscription keeps running.
        return viewModel.getDosespotPharmacies(zipCode, searchText)
            .catchErrorJustComplete(errorHandler)
    }

    companion object {
        private const val ARG_ZIP = "ARG_ZIP"
        fun newIntent(context: Context, zipCode: String?): Intent {
            return Intent(context, PharmacyActivity::class.java).apply {
                // The extra is left out when zipCode is null.
                zipCode?.let { putExtra(ARG_ZIP, zipCode) }
            }
        }
    }

    override fun selectPredictionResult(result: PredictionResult) {
        // Only pharmacy results are expected here, and any other PredictionResult subtype would
        // fail this cast.
        finishWithResult((result as PredictionResult.PharmacyResult).pharmacy)
    }

    private fun finishWithResult(pharmacy: Pharmacy) {
        val result = Intent().putExtra("Pharmacy", pharmacy)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * Left empty because allowManual is false.
     */
    override fun enterAddressManually() {}
}
