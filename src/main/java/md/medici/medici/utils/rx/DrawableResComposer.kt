package md.medici.medici.utils.rx

import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Shows each drawable resource id on the image view. Values pass through unchanged.
 */
class DrawableResComposer(private val imageView: ImageView) : ObservableTransformer<Int, Int> {
    /**
     * The image view is changed on the main thread, and later operators run there too.
     */
    override fun apply(upstream: Observable<Int>): ObservableSource<Int> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { imageView.setImageResource(it) }
}
