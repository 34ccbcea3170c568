/*
 * Drives a view's focusable flag from a Boolean stream on the main thread, passing each value
 * through unchanged so further operators can follow.
 */
package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class FocusableComposer(
    private val view: View, private val invert: Boolean = false
) : ObservableTransformer<Boolean, Boolean> {

    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view.isFocusable = invert xor it }
    }
}
