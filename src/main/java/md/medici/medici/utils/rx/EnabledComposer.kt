/*
 * Drives a view's enabled state from a Boolean stream, switching to the main thread before each
 * write and passing every value downstream unchanged.
 */
package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class EnabledComposer(
    private val view: View, private val invert: Boolean = false
) : ObservableTransformer<Boolean, Boolean> {

    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view.isEnabled = invert xor it }
    }
}
