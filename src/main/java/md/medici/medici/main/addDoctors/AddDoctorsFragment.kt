/*
 * Screen for finding doctors. It binds a provider-name field and a city field to the view model,
 * shows a list of city suggestions while the city field has focus, and lists recommended
 * practitioners below. Rows in both lists call back into this fragment, and city choices end up in
 * viewModel.selectedCity, which then sets the location icon tint and the city field's text and
 * colour. Granting location permission starts current-location tracking. The search button opens a
 * doctors search once the view model offers search parameters. Most subscriptions are collected in
 * disposables so they end with the fragment.
 */
package md.medici.medici.main.addDoctors

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.jakewharton.rxbinding3.view.focusChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import java.util.Optional
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.databinding.FragmentAddDoctorsBinding
import md.medici.medici.main.addDoctors.SelectedCity.CurrentLocation
import md.medici.medici.main.addDoctors.SelectedCity.FromLocation
import md.medici.medici.main.addDoctors.SelectedCity.None
import md.medici.medici.main.addDoctors.converters.SelectedCityToIconColor
import md.medici.medici.main.addDoctors.recommendations.DoctorRecommendationLayout
import md.medici.medici.main.addDoctors.recommendations.DoctorRecommendationsListener
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem.DOCTORS_SEARCH
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.utils.NoToolbar
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.extensions.map
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer

/**
 * The fragment is itself the selection listener handed to the city suggestion rows and the
 * recommendation rows.
 */
class AddDoctorsFragment : MediciFragment<FragmentAddDoctorsBinding, AddDoctorsViewModel>(
    AddDoctorsViewModel::class.java,
    FragmentAddDoctorsBinding::inflate
),
    NoToolbar,
    CitySearchSelectionListener,
    DoctorRecommendationsListener {

    override fun provideContext(): Context = context!!

    override fun initView() {
        // The first access here creates progressIndicator lazily, and its initializer registers it
        // with disposables.
        viewModel.activityIndicator.subscribe(progressIndicator)

        viewModel.selectedCity
            .map(SelectedCityToIconColor(context!!))
            .subscribe { binding.locationIcon.setColorFilter(it) }
            .addTo(disposables)

        // Manage current city
        requestPermissions(ACCESS_FINE_LOCATION)
            .filter { it }
            .flatMap { viewModel.subscribeForCurrentLocation(context!!) }
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)

        viewModel.listenSelectedCity().addTo(disposables)

        // Each selection change also hides the keyboard. A FromLocation with a null city shows an
        // empty field, the same as None.
        viewModel.selectedCity
            .map {
                hideKeyboard()

                when(it) {
                    is CurrentLocation -> getString(R.string.current_city)
                    is FromLocation -> it.selected.city ?: ""
                    is None -> ""
                }
            }
            .compose(TextComposer(binding.cityEditText))
            .subscribe()
            .addTo(disposables)

        // The dropdown state is recomputed whenever focus or the selected city changes, but only
        // after both sources have emitted once. RxBinding's focusChanges emits the current focus
        // right away.
        Observable.combineLatest(
            binding.cityEditText.focusChanges(),
            viewModel.selectedCity,
            BiFunction<Boolean, SelectedCity, Pair<Boolean, SelectedCity>> { isFocused, selectedCity ->
                Pair(isFocused, selectedCity)
            })
            .subscribe {
                handleCitySearchState(it.first, it.second)
            }.addTo(disposables)

        viewModel.configureCitySearch(getString(R.string.current_city)).addTo(disposables)

        configureRecyclerView()
        configureCityRecyclerView()

        // Configure search button
        viewModel.searchParams.map { it.isPresent }
            .compose(EnabledComposer(binding.searchButton))
            .subscribe()
            .addTo(disposables)

        // The click waits for the first present parameters and takes only that one, so it.get()
        // below is only reached with a value.
        binding.searchButton.clicksOnce()
            .flatMap { viewModel.searchParams.filter { it.isPresent }.take(1) }
            .subscribe {
                DOCTORS_SEARCH.startActivity(context!!, it.get())
            }
            .addTo(disposables)

        // Two-way binding for search texts
        RxBindings.twoWayBinding(binding.providerNameEditText, viewModel.providerName).addTo(disposables)
        RxBindings.twoWayBinding(binding.cityEditText, viewModel.cityQuery).addTo(disposables)

        // Hide keyboard on touch outside editText views
        binding.recyclerView.setOnTouchListener { _, _ -> hideKeyboardOnTouch() }
        binding.emptyView.setOnTouchListener { _, _ -> hideKeyboardOnTouch() }
    }

    /**
     * Returning false leaves the touch unconsumed, so the lists still scroll and take clicks while
     * the keyboard is hidden.
     */
    private fun hideKeyboardOnTouch(): Boolean {
        if (binding.providerNameEditText.hasFocus() || binding.cityEditText.hasFocus()) hideKeyboard()
        return false
    }

    /**
     * Example: with CurrentLocation selected, focusing the field shows the suggestions card,
     * clears the text and uses dark text. Losing focus hides the card and restores the
     * current-city label in the accent colour. Any other selection keeps dark text and leaves the
     * text as set from selectedCity.
     */
    private fun handleCitySearchState(isFocused: Boolean, selectedCity: SelectedCity) {
        binding.recyclerViewCardView.setVisibility(if (isFocused) VISIBLE else GONE)

        if (selectedCity is CurrentLocation) {
            if (isFocused) {
                binding.cityEditText.text.clear()
                binding.cityEditText.setTextColor(ContextCompat.getColor(context!!, R.color.darkText))
            } else {
                binding.cityEditText.setText(R.string.current_city)
                binding.cityEditText.setTextColor(ContextCompat.getColor(context!!, R.color.colorAccent))
            }
        } else {
            binding.cityEditText.setTextColor(ContextCompat.getColor(context!!, R.color.darkText))
        }
    }

    private fun configureRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(getContext())
        // With no item animator, each full reload is drawn without change animations.
        binding.recyclerView.itemAnimator = null

        // The view model gets this fragment as row listener and a way to ask for location
        // permission. Each emitted list reloads the adapter and toggles the views. For example, a
        // list of size 0 maps to true, which shows emptyView and hides recyclerView through the
        // inverted composer.
        viewModel.fetchRecommendations(this, { requestPermissions(ACCESS_FINE_LOCATION) })
            .observeOn(AndroidSchedulers.mainThread())
            .catchErrorJustComplete(errorHandler)
            .doOnNext { adapter.reload(it) }
            .map { it.size == 0 }
            .compose(VisibilityComposer(binding.emptyView))
            .compose(VisibilityComposer(binding.recyclerView, invert = true))
            .subscribe()
            .addTo(disposables)
    }

    private fun configureCityRecyclerView() {
        binding.cityRecyclerView.adapter = cityAdapter
        binding.cityRecyclerView.layoutManager = LinearLayoutManager(getContext())
        // A new adapter model is built whenever the address, the predictions or the typed phrase
        // changes, once all three have emitted. This fragment is passed in to receive row
        // selections.
        Observable.combineLatest(
            viewModel.currentAddress,
            viewModel.cities,
            viewModel.cityQuery,
            Function3<Optional<Location>, List<AutocompletePrediction>, String, CitySearchAdapterModel> { currentCity, cities, phrase ->
                CitySearchAdapterModel(currentCity, cities, phrase, this)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cityAdapter.update(it) }
            .addTo(disposables)
    }

    override fun onPractitionerSelected(practitioner: Practitioner) {
        startActivity(DoctorProfileActivity.newIntent(context!!, practitioner, true))
    }

    /**
     * Pushing into selectedCity drives the icon tint, the field text and the colour handling in
     * handleCitySearchState.
     */
    override fun selectedCurrentCity(address: Location) {
        viewModel.selectedCity.onNext(CurrentLocation(address))
    }

    override fun selectedCity(city: AutocompletePrediction) {
        // The suggestions card is hidden right away rather than waiting for a focus change. The
        // activity is passed to selectCity, and the returned subscription is tied to disposables.
        binding.recyclerViewCardView.visibility = GONE
        viewModel.selectCity(activity!!, city).addTo(disposables)
    }

    /**
     * Both adapters are created with the fragment, so they already exist when initView wires them
     * to their RecyclerViews.
     */
    private val cityAdapter = MediciAdapter<CitySearchItemLayout>(CitySearchItemLayout.Companion::inflate)
    private val adapter = MediciReloadAdapter<DoctorRecommendationLayout>(DoctorRecommendationLayout.Companion::inflate)

    /**
     * The indicator needs a context, so it is created on first use and then ends with the
     * fragment's disposables.
     */
    private val progressIndicator: ProgressIndicator by lazy {
        ProgressIndicator(context!!).also { it.addTo(disposables) }
    }
}
