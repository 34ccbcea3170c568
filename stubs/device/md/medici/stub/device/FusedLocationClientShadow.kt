// Stand-in for Play services' fused location client (its LocationServices API is not on this host: ApiException 17):
// a Robolectric shadow, named in robolectric.properties, that answers from the platform LocationManager, whose location
// a run sets through Robolectric's ShadowLocationManager.
package md.medici.stub.device

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The fused location is the newest fix of any provider: the passive provider's */
@Implements(FusedLocationProviderClient::class)
class FusedLocationClientShadow {
    private val listeners = mutableMapOf<LocationCallback, LocationListener>()

    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!

    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER))

    /** Each new fix is handed to the callback on the looper, one location a result */
    @Implementation
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners.put(callback, listener)?.let(manager::removeUpdates)
        // The request's priority and interval are ignored. Only its fastest interval and smallest
        // displacement reach the passive provider.
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.fastestInterval, request.smallestDisplacement, listener, looper)
        return Tasks.forResult(null)
    }

    @Implementation
    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let(manager::removeUpdates)
        return Tasks.forResult(null)
    }
}
