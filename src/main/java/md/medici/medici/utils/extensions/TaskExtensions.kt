/*
 * Adapts both the Google Play services Task and the Play Core Task to RxJava Observables using the
 * same completion logic. Each subscription registers its own completion listener. That listener
 * either emits the result wrapped in Optional and then completes, or signals the task's exception
 * as an error.
 */
package md.medici.medici.utils.extensions

import com.google.android.gms.tasks.Task

import io.reactivex.Observable

import java.util.Optional

fun <T : Any> Task<T>.toObservable(): Observable<Optional<T>> {
    return Observable.create { emitter ->
        addOnCompleteListener { task ->
            if (emitter.isDisposed) return@addOnCompleteListener

            val error: Exception? = task.exception
            when {
                error == null -> {
                    // A task that ends with no exception but without success completes the stream
                    // with no value emitted.
                    if (task.isSuccessful) {
                        emitter.onNext(Optional.ofNullable(task.result))
                    }
                    emitter.onComplete()
                }
                else -> {
                    emitter.onError(error)
                }
            }
        }
    }
}

fun <T : Any> com.google.android.play.core.tasks.Task<T>.toObservable(): Observable<Optional<T>> {
    return Observable.create { emitter ->
        addOnCompleteListener { task ->
            if (emitter.isDisposed) return@addOnCompleteListener

            val error: Exception? = task.exception
            when {
                error == null -> {
                    // As above, a null result on success still emits an empty Optional before
                    // completing.
                    if (task.isSuccessful) {
                        emitter.onNext(Optional.ofNullable(task.result))
                    }
                    emitter.onComplete()
                }
                else -> {
                    emitter.onError(error)
                }
            }
        }
    }
}
