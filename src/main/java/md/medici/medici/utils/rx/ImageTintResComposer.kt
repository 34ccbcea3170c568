/*
 * Tints an ImageView from a stream of resource ids handed to setImageTintColorRes, forwarding each
 * id unchanged.
 */
package md.medici.medici.utils.rx

import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.setImageTintColorRes

class ImageTintResComposer(
    private val imageView: ImageView
) : ObservableTransformer<Int, Int> {

    override fun apply(upstream: Observable<Int>): ObservableSource<Int> {
        // The view is only touched after observeOn moves delivery to the main thread.
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(imageView::setImageTintColorRes)
    }
}
