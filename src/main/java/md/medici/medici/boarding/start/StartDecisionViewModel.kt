/*
 * Exposes whether SessionHelper holds a session as an Observable, read once when
 * checkSessionExistence is called rather than at subscription.
 */
package md.medici.medici.boarding.start

import androidx.lifecycle.ViewModel

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.data.storage.SessionHelper

class StartDecisionViewModel @Inject constructor(
    private val sessionHelper: SessionHelper
) : ViewModel() {

    fun checkSessionExistence(): Observable<Boolean> {

        return Observable.just(sessionHelper.hasSession);
    }

}
