/*
 * Lets the user search for an address by autocomplete or switch to manual entry, then returns the
 * chosen Location and its AddressSource to the calling screen. Typing in the search field is
 * debounced and turned into prediction requests whose results are pushed into viewModel.items.
 * Taps on list rows come back through the AddressActionListener methods. Both paths end in
 * finishWithResult, which sets RESULT_OK with the "Location" and "AddressSource" extras and closes
 * the screen.
 */
package md.medici.medici.main.address

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.widget.textChangeEvents
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.AddressSource
import md.medici.medici.data.dto.Location
import md.medici.medici.databinding.ActivityAddressBinding
import md.medici.medici.main.address.manualAddress.ManualAddressActivity
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.debounceInput

class AddressActivity : BaseAddressActivity<ActivityAddressBinding, AddressViewModel>(
    AddressViewModel::class.java, ActivityAddressBinding::inflate
), AddressActionListener {
    override val searchTextHintRes: Int = R.string.search_for_address
    override val allowManual: Boolean = true
    override val backButton: View get() = binding.backButton
    override val recyclerView: RecyclerView get() = binding.recyclerView

    override fun setEditTextHintsAndTexts() {
        binding.searchText.setHint(searchTextHintRes)
    }

    /**
     * switchMap drops a pending lookup once newer text arrives, so older predictions cannot
     * replace newer ones; distinctUntilChanged skips a request when the debounced text is
     * unchanged.
     */
    override fun subscribeTextChanges() {
        binding.searchText.textChangeEvents().debounceInput()
            .distinctUntilChanged()
            .switchMap { loadPredictions(it.text.toString()) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(viewModel.items::onNext)
            .addTo(disposables)
    }

    override fun selectPredictionResult(result: PredictionResult) {
        // Only AutoCompleteResult rows are expected here; any other PredictionResult makes this
        // cast throw.
        viewModel.getLocation((result as PredictionResult.AutoCompleteResult).autoComplete)
            .catchErrorJustComplete(errorHandler)
            .subscribe { finishWithResult(it, AddressSource.GOOGLE) }
            .addTo(disposables)
    }

    private fun loadPredictions(text: String): Observable<List<PredictionResult>> {
        return viewModel.loadAutocompletePredictions(text, countryCode)
            .catchErrorJustComplete(errorHandler)
    }

    override fun enterAddressManually() {
        // Opens the manual screen with the same country code; a result with no data intent is
        // filtered out and leaves this screen open.
        activityResult.start(Intent(this, ManualAddressActivity::class.java)
            .putExtra("CountryCode", countryCode))
            .filter { it.data != null }
            .map {
                // the returned location, or null when none was entered
                it.data?.run { if (hasExtra("Location") && getSerializableExtra("Location") != null) getSerializableExtra("Location") as Location else null}
            }
            .toObservable()
            .subscribe { it?.let { finishWithResult(it, AddressSource.MANUAL) } ?: finish() }
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the manual screen records the screen view again.
        viewModel.onScreenShown(ScreenViewType.ADDRESS_LOOKUP)
    }

    /**
     * The extra keys here are the ones the caller reads back; RESULT_OK is set before finish so it
     * is delivered.
     */
    private fun finishWithResult(location: Location, source: AddressSource) {
        setResult(Activity.RESULT_OK, Intent()
            .putExtra("Location", location)
            .putExtra("AddressSource", source))
        finish()
    }
}
