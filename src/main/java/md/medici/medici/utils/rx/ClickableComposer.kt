package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Sets whether the view takes clicks from each value, flipped when invert is true. Values pass
 * through unchanged.
 */
class ClickableComposer(
    private val view: View,
    private val invert: Boolean = false
) : ObservableTransformer<Boolean, Boolean> {
    /**
     * xor flips only when invert is true: with invert, true gives false, so the view takes clicks
     * while the stream is false.
     */
    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { view.isClickable = it xor invert }
}
