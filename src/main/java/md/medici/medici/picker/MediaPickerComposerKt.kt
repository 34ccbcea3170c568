@file:JvmName("MediaPickerComposerKt")

package md.medici.medici.picker

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import md.medici.medici.utils.isEspresso

// Under Espresso the value is emitted 500 ms later on the main thread.
internal fun <T : Any> T.espressoDelay() = when {
    // Non-Espresso runs emit immediately on the subscribing thread.
    isEspresso() -> Observable.just(this).delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    else -> Observable.just(this)
}
