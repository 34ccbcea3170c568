/*
 * Reverse-geocodes a location into at most one Address on an IO thread and delivers the result on
 * the Android main thread. When no address is found, the outcome depends on the request flag. It
 * either errors with a localized message or completes with no item. Geocoder exceptions become
 * stream errors.
 */
package md.medici.medici.data.useCases.location

import android.location.Address
import android.location.Geocoder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import md.medici.medici.MediciApplication
import md.medici.medici.R
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.MediciException

class AddressForLocationHandler @Inject constructor(
    private val app: MediciApplication,
    private val geocoder: Geocoder
) : UseCaseHandler<Observable<Address>, AddressForLocation> {

    override fun execute(useCase: AddressForLocation): Observable<Address> {
        return Observable.create<Address> { emitter ->
            try {
                // Requests at most one result; this blocking call is why the work is subscribed on
                // Schedulers.io().
                val addresses = geocoder.getFromLocation(useCase.location.latitude, useCase.location.longitude, 1)
                // Skips all emission when the subscriber has already disposed during the blocking
                // lookup.
                if (!emitter.isDisposed) {
                    val address = addresses?.firstOrNull()
                    // A null list or an empty list both yield a null address here.
                    if (useCase.throwIfEmpty && address == null) {
                        emitter.onError(MediciException.LocalError(app.getString(R.string.location_unable_to_resolve)))
                    } else {
                        if (address != null) {
                            emitter.onNext(address)
                        }
                        emitter.onComplete()
                    }
                }
            } catch (e: Throwable) {
                // tryOnError drops the error if the emitter is already disposed, so a late failure
                // does not reach RxJava's global error handler.
                emitter.tryOnError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
