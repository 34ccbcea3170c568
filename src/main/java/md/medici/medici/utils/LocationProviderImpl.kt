/*
 * Builds a location stream from the fused location client. It first emits the last known location,
 * but only when one is present. It then emits ongoing updates from a LocationUpdate created for
 * each subscription.
 */
package md.medici.medici.utils

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import com.google.android.gms.location.LocationServices

import io.reactivex.Observable

import md.medici.medici.utils.extensions.toObservable

class LocationProviderImpl : LocationProvider {

    @SuppressLint("MissingPermission")
    override fun observeLocation(context: Context): Observable<Location> {
        val client = LocationServices.getFusedLocationProviderClient(context)

        val lastKnownLocation: Observable<Location> = client
                .lastLocation
                .toObservable()
                .filter { it.isPresent }
                .map { it.get() }

        // using ties each LocationUpdate to one subscriber. Disposing of the subscription calls
        // dispose, which removes the callback from the client.
        val locationUpdate = Observable.using<Location, LocationUpdate>(
                { LocationUpdate(client) },
                { it.subscribe() },
                { it.dispose() })

        // concatWith requests updates only after the last-location source completes.
        return lastKnownLocation.concatWith(locationUpdate)
    }
}
