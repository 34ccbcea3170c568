package md.medici.medici.utils.rx

import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.loadAvatar

/**
 * Loads each avatar url into the image view, with the avatar placeholder while it loads or when
 * the url is empty. Values pass through unchanged.
 */
class AvatarComposer(private val imageView: ImageView) : ObservableTransformer<String, String> {
    /**
     * Loading touches the image view, so it runs on the main thread, as does everything
     * downstream.
     */
    override fun apply(upstream: Observable<String>): ObservableSource<String> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { loadAvatar(imageView, it) }
}
