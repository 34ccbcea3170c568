/*
 * Keeps the latest connection state in a BehaviorSubject. postConnected feeds it, isConnected
 * reads it synchronously, and observeConnected streams its changes on the main thread.
 */
package md.medici.medici.utils.networkStatus

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectionStatusService @Inject constructor() {

    private val connectedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * Until the first post the subject holds no value, so this reports false.
     */
    fun isConnected() = connectedSubject.value ?: false

    fun postConnected(connected: Boolean) {
        connectedSubject.onNext(connected)
    }

    val observeConnected: Observable<Boolean> = connectedSubject
            .hide()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
}
