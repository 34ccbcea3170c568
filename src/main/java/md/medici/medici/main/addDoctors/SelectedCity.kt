/*
 * Models the city choice as none, the current location or a picked location; location is null only
 * for None.
 */
package md.medici.medici.main.addDoctors

import md.medici.medici.data.dto.Location

sealed class SelectedCity {
    object None : SelectedCity()
    class CurrentLocation(val current: Location) : SelectedCity()
    class FromLocation(val selected: Location) : SelectedCity()

    val location: Location?
        get() = when (this) {
            None -> null
            is CurrentLocation -> current
            is FromLocation -> selected
        }
}
