/*
 * Receives a city search pick, either the current city as a Location or a Places autocomplete
 * prediction.
 */
package md.medici.medici.main.addDoctors

import com.google.android.libraries.places.api.model.AutocompletePrediction
import md.medici.medici.data.dto.Location

interface CitySearchSelectionListener {
    fun selectedCurrentCity(address: Location)
    fun selectedCity(city: AutocompletePrediction)
}
