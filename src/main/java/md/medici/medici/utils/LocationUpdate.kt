/*
 * Adapts the fused client's callback API to an Rx stream. subscribe registers this object for
 * low-power updates and returns the subject. Each result pushes its last location into the
 * subject, and dispose unregisters the callback and completes the subject. A PublishSubject drops
 * any results sent before anyone subscribes.
 */
package md.medici.medici.utils

import android.annotation.SuppressLint
import android.os.Looper
import android.location.Location

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

internal class LocationUpdate(val client: FusedLocationProviderClient) : LocationCallback(), Disposable {
    val subject: Subject<Location> = PublishSubject.create()

    private var disposed = false

    override fun isDisposed(): Boolean = disposed

    override fun dispose() {
        client.removeLocationUpdates(this)
        subject.onComplete()
        disposed = true
    }

    override fun onLocationResult(result: LocationResult) {
        super.onLocationResult(result)

        subject.onNext(result.lastLocation)
    }

    @SuppressLint("MissingPermission")
    fun subscribe(): Observable<Location> {
        val request = LocationRequest().setPriority(LocationRequest.PRIORITY_LOW_POWER)
        // myLooper() is null on a thread without a looper, so calling subscribe there throws.
        client.requestLocationUpdates(request, this, Looper.myLooper()!!)

        return subject
    }
}
