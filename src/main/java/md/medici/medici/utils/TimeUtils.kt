/*
 * Supplies the current time, taken from an NTP-synced TrueTime clock when it is ready and from the
 * device clock otherwise. initialize starts syncing in the background, and the caller keeps the
 * returned Disposable to cancel it.
 */
package md.medici.medici.utils

import android.content.Context

import com.instacart.library.truetime.TrueTime

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.retryWhenNetworkError
import md.medici.medici.utils.networkStatus.ConnectionStatusService
import md.medici.medici.utils.networkStatus.ContinueWhenHasConnectionComposer

object TimeUtils {

    fun initialize(context: Context, connectionStatusService: ConnectionStatusService): Disposable {
        // Setup is skipped under Robolectric or once TrueTime is initialized. In that case an
        // empty Disposable is returned, so callers handle the result the same way either way.
        return if (!isRobolectric() && !TrueTime.isInitialized()) {
            tryInitialize(context, connectionStatusService)
        } else {
            Disposables.empty()
        }
    }

    private fun tryInitialize(context: Context, connectionStatusService: ConnectionStatusService): Disposable {
        // The stream waits for connectivity, then runs the blocking NTP setup on an IO thread.
        // Network errors go to retryWhenNetworkError with a 5000 ms delay, and any other failure
        // passes through catchErrorJustComplete.
        return Observable.just(Unit)
                .compose(ContinueWhenHasConnectionComposer(connectionStatusService))
                .observeOn(Schedulers.io())
                .doOnNext {
                    TrueTime.build()
                            .withLoggingEnabled(false)
                            .withConnectionTimeout(30_000)
                            .withNtpHost("time.apple.com")
                            .withSharedPreferencesCache(context)
                            .initialize()
                }
                .retryWhenNetworkError(5000L)
                .catchErrorJustComplete(null)
                .subscribe()
    }

    fun currentTimeMillis(): Long {
        // Until syncing succeeds, or under Robolectric, this returns System.currentTimeMillis(),
        // so callers always get a value.
        return if (!isRobolectric() && TrueTime.isInitialized()) {
            TrueTime.now().time
        } else {
            System.currentTimeMillis()
        }
    }
}
