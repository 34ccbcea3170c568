/*
 * Tints an ImageView with each color int from the stream via setImageTintColor and forwards the
 * value unchanged.
 */
package md.medici.medici.utils.rx

import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.setImageTintColor

class ImageTintComposer(
    private val imageView: ImageView
) : ObservableTransformer<Int, Int> {

    override fun apply(upstream: Observable<Int>): ObservableSource<Int> {
        // Observing on the main thread first keeps view writes off background emitters.
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(imageView::setImageTintColor)
    }
}
