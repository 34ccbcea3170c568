/*
 * Adds RxJava helpers for validating streams, retrying after network failures, turning errors into
 * completion or localized errors, and handling Boolean subjects. The catchErrorJustComplete
 * overloads for Observable all reach onErrorResumeNext through catchError. The Completable version
 * applies the same logging rule directly. Errors of the three MediciException kinds are passed on
 * without being logged; all other errors go to Timber first.
 */
package md.medici.medici.utils.extensions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import md.medici.medici.utils.Converter
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.validation.ValidationResult
import md.medici.medici.validation.ValidationRule
import md.medici.medici.validation.Validator
import md.medici.medici.validation.single

import timber.log.Timber

fun <T> Observable<T>.toValidable(rules: Array<ValidationRule<T>>): Observable<ValidationResult<T>> {
    // Validator is applied as a transformer over the whole stream through compose.
    return this.compose(Validator(rules))
}

fun <T> Observable<T>.toValidable(rule: ValidationRule<in T>): Observable<ValidationResult<T>> {
    return this.toValidable(rule.single())
}

fun <T> Observable<T>.retryWhenNetworkError(delayMs: Long = 1000): Observable<T> {
    // Retries have no upper limit: each error that causedByNetwork accepts resubscribes after
    // delayMs, so three network failures in a row with the default give three retries one second
    // apart. Any other error ends the stream.
    return retryWhen { throwable ->
        throwable.flatMap { error ->
            if (error.causedByNetwork()) {
                Observable.timer(delayMs, TimeUnit.MILLISECONDS)
            } else {
                Observable.error(error)
            }
        }
    }
}

fun <T> Observable<T>.catchError(handler: (Throwable) -> Observable<T>): Observable<T> {
    // The explicit Function type picks the onErrorResumeNext overload that takes a function, not
    // an ObservableSource.
    return this.onErrorResumeNext(io.reactivex.functions.Function<Throwable, ObservableSource<T>> { e -> handler(e) })
}

fun <T> Observable<T>.catchErrorJustComplete(handler: ErrorHandler? = null): Observable<T> {
    // With a null handler the error is still logged when its kind requires it, and the stream
    // still completes.
    return catchErrorJustComplete<T> { handler?.handle(it) }
}

fun <T> Observable<T>.catchErrorJustComplete(handler: (Throwable) -> Unit): Observable<T> {
    return catchError {
        if (it !is MediciException.LocalError && it !is MediciException.ValidationError && it !is MediciException.ValidationError2)
            Timber.e(it)
        handler(it)
        // An empty Observable replaces the error, so subscribers get onComplete instead of
        // onError.
        Observable.empty<T>()
    }
}

fun Completable.catchErrorJustComplete(handler: ErrorHandler? = null): Completable {
    return onErrorResumeNext {
        if (it !is MediciException.LocalError && it !is MediciException.ValidationError && it !is MediciException.ValidationError2)
            Timber.e(it)
        handler?.handle(it)
        Completable.complete()
    }
}

fun <T> Observable<T>.mapErrorLocalized(): Observable<T> {
    // The original error is replaced by a LocalError that holds its localized message. If that
    // message is null, the original error passes through unchanged.
    return catchError {
        val localizedMessage = it.localizedMessage
        if (localizedMessage == null) {
            Timber.e(it, "Cannot localize error")
            Observable.error(it)
        } else {
            Observable.error<T>(MediciException.LocalError(localizedMessage))
        }
    }
}

fun Observable<Boolean>.not(): Observable<Boolean> {
    return this.map { !it }
}

@CheckReturnValue
fun <T> Observable<T>.bindTo(observer: Observer<T>): Disposable {
    // The observer's onSubscribe is never called. Disposing the returned Disposable stops
    // forwarding.
    return subscribe({ observer.onNext(it!!) }, { observer.onError(it) }, { observer.onComplete() })
}

fun <TIn, TOut> Observable<TIn>.map(converter: Converter<in TIn, out TOut>): Observable<TOut> {
    return this.map { converter.convert(it) }
}

fun BehaviorSubject<Boolean>.invert() {
    // With no value yet, null == false is false, so the subject emits true. After that, true
    // becomes false and false becomes true.
    this.onNext(this.value == false)
}

fun <T> Observable<T>.debounceInput(): Observable<T> {
    // An item is emitted only after 400 ms with no newer item. Emissions are then moved to the
    // main thread.
    return debounce(400, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
}

// Pairs each item with its own interval tick so that each item waits one full interval.
fun <T : Any> Observable<T>.delayEach(interval: Long, timeUnit: TimeUnit): Observable<T> {
    val intervalObservable = Observable.interval(interval, timeUnit)
    // Items are delayed one after another, so items arriving faster than the interval queue
    // up; for example, three items at once with a 1 s interval come out at 1 s, 2 s and 3 s.
    return concatMap { x -> intervalObservable.take(1).map { _ -> x } }
}

fun BehaviorSubject<Boolean>.toggle() {
    // Unlike invert, this emits nothing while the subject has no value.
    val value = this.value ?: return
    this.onNext(!value)
}
