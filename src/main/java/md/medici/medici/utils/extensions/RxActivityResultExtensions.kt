/*
 * Launches an activity and reads its result from Serializable extras. Each extra is keyed by the
 * simple class name of the expected type. Results whose data lacks the required extras are
 * filtered out, so no item is emitted for them.
 */
package md.medici.medici.utils.extensions

import android.content.Intent

import com.evnovia.rxactivityresult.ActivityResult
import com.evnovia.rxactivityresult.RxActivityResult

import io.reactivex.Observable

import java.io.Serializable

inline fun <reified T : Serializable> RxActivityResult.startForResult(intent: Intent): Observable<T> {
    // For T = UserData, the extra key is "UserData".
    return this.start(intent)
        .filter { it.data?.hasExtra(T::class.java.simpleName) == true && it.data?.getSerializableExtra(T::class.java.simpleName) != null }
        .map { it.data!!.getSerializableExtra(T::class.java.simpleName) as T }
        .toObservable()
}

inline fun <reified T : Serializable, reified R : Serializable> RxActivityResult.startForResults(intent: Intent): Observable<Pair<T, R>> {
    return this.start(intent)
        .filter {
            // hasExtra is checked only for T. R counts as present only when its value is not null.
            it.data?.hasExtra(T::class.java.simpleName) == true
                    && it.data?.getSerializableExtra(T::class.java.simpleName) != null
                    && it.data?.getSerializableExtra(R::class.java.simpleName) != null
        }
        .map {
            val result = it.data!!.getSerializableExtra(T::class.java.simpleName) as T
            val result1 = it.data!!.getSerializableExtra(R::class.java.simpleName) as R
            Pair(result, result1)
        }
        .toObservable()
}
