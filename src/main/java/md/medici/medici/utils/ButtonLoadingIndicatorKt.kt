/*
 * Sets the indicator's valid flag true only while every given stream's latest value is true, and
 * only after each stream has emitted.
 */
@file:JvmName("ButtonLoadingIndicatorKt")

package md.medici.medici.utils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

fun ButtonLoadingIndicator.dependsOn(
    vararg observable: Observable<Boolean>
): Disposable =
    Observable.combineLatest(
        observable
    ) { array ->
        array.map { it == true }.all { it }
    }
        .distinctUntilChanged()
        .subscribe { valid = it }
