/*
 * Sets a MaterialButton's icon from a stream of drawable resource ids on the main thread,
 * forwarding each id unchanged.
 */
package md.medici.medici.utils.rx

import com.google.android.material.button.MaterialButton
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class MaterialButtonIconComposer(
    private val button: MaterialButton
) : ObservableTransformer<Int, Int> {

    override fun apply(upstream: Observable<Int>): ObservableSource<Int> {
        // Repeated ids are not filtered, so each one triggers setIconResource again.
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext(button::setIconResource)
    }
}
