/*
 * Builds the rows of a city picker: an optional current-city button first, then one row per
 * autocomplete prediction with the typed phrase passed as the bold part. Each row's click goes
 * straight to the listener.
 */
package md.medici.medici.main.addDoctors

import com.google.android.libraries.places.api.model.AutocompletePrediction
import java.util.Optional
import md.medici.medici.data.dto.Location
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.ButtonViewModel
import md.medici.medici.utils.recyclerView.models.StartWithBoldTextViewModel

class CitySearchAdapterModel (
    currentCity: Optional<Location>,
    cities: List<AutocompletePrediction>,
    phrase: String,
    listener: CitySearchSelectionListener
): AdapterModel<CitySearchItemLayout> {
    /**
     * The two sub-lists are flattened in order. A present current city plus two predictions gives
     * [CurrentCity, City, City]; an absent one gives only the two City rows.
     */
    override val items: Array<CitySearchItemLayout> = listOf<List<CitySearchItemLayout>>(
            if (currentCity.isPresent) {
                val viewModel = ButtonViewModel {
                    listener.selectedCurrentCity(currentCity.get())
                }
                listOf(CitySearchItemLayout.CurrentCity(viewModel))
            } else {
                emptyList()
            },

            cities.map { city ->
                val viewModel = StartWithBoldTextViewModel(
                    fullText = city.getFullText(null).toString(),
                    boldText = phrase,
                    onClick = {
                        listener.selectedCity(city)
                    },
                )
                CitySearchItemLayout.City(viewModel)
            }
        )
        .flatten()
        .toTypedArray()
}
