/*
 * Shows the registration country list. initView sets up a vertical list, asks the view model for
 * active countries and, on the main thread, fills the adapter with rows built from them. A tap on
 * a row logs an analytics event and passes the country to the host activity if it implements
 * CountrySelectionListener.
 */
package md.medici.medici.registration.countryselection

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.databinding.FragmentCountrySelectionBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.MediciAdapter

class CountrySelectionFragment : MediciFragment<FragmentCountrySelectionBinding, CountrySelectionViewModel>(
        CountrySelectionViewModel::class.java,
        FragmentCountrySelectionBinding::inflate
), Titled {

    override val title: Title get() = Title.Text(getString(R.string.country))

    private val adapter = MediciAdapter<CountrySelectionLayout>(CountrySelectionLayout.Companion::inflate)

    /**
     * This is evaluated on each access, so it is null when the activity is missing or does not
     * implement the listener. A tap is then only tracked.
     */
    private val listener get() = activity as? CountrySelectionListener

    override fun initView() {
        // The title is made visible only for providers; otherwise its layout visibility is kept.
        if (isProvider()) {
            binding.titleTextView.visibility = View.VISIBLE
        }
        // The !! throws if initView runs while the fragment has no context.
        val layoutManager = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        binding.countriesRecyclerView.layoutManager = layoutManager
        binding.countriesRecyclerView.adapter = adapter
        viewModel.fetchCountries(errorHandler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { countryCodes ->
                    val adapterModel = CountrySelectionAdapterModel(countryCodes, ::onCountryClicked)
                    // Each emission replaces the whole row set.
                    adapter.update(adapterModel)
                }.addTo(disposables)
    }

    private fun onCountryClicked(countryCode: CountryCode) {
        viewModel.onTrackEvent(TrackedEvent.CountrySelected(countryCode))
        listener?.onCountrySelected(countryCode)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen logs the screen view again.
        viewModel.onScreenShown(ScreenViewType.SELECT_COUNTRY)
    }
}
