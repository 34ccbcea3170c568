/*
 * Declares a reverse-geocoding request for one location, optionally failing when no address is
 * found.
 */
package md.medici.medici.data.useCases.location

import android.location.Address
import android.location.Location
import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class AddressForLocation(
    val location: Location,
    val throwIfEmpty: Boolean = false
) : UseCase<Observable<Address>>
