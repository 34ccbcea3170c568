package md.medici.medici.data.useCases.location

import android.content.Context
import android.location.Location
import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

/**
 * The device's current location.
 */
class CurrentLocation(val context: Context) : UseCase<Observable<Location>>
