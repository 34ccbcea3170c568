package md.medici.medici.utils

import android.content.Context
import android.location.Location

import io.reactivex.Observable

/**
 * [LocationProvider] interface.
 *
 * Provides an observable to listen continuously to user Location.
 * The stream first reports the last saved location immediately after subscription, and begins
 * reporting the user's location thereafter as soon as it changes.
 * Closing the stream will stop the updates being sent.
 */
interface LocationProvider {
    /**
     * Each call builds its own stream and location client.
     */
    fun observeLocation(context: Context): Observable<Location>
}
