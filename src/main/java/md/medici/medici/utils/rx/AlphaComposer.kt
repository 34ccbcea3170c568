package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Sets the view's alpha from each value. Values pass through unchanged.
 */
class AlphaComposer(private val view: View) : ObservableTransformer<Float, Float> {
    /**
     * Alpha is set on the main thread, where later operators also run.
     */
    override fun apply(upstream: Observable<Float>): ObservableSource<Float> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { view.alpha = it }
}
