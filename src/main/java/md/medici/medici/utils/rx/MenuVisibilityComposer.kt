/*
 * Shows or hides one menu item from a Boolean stream on the main thread; with invert true, true
 * hides it.
 */
package md.medici.medici.utils.rx

import android.view.Menu
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class MenuVisibilityComposer(
    private val menu: Menu,
    private val menuId: Int,
    private val invert: Boolean = false
) : ObservableTransformer<Boolean, Boolean> {

    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { menu.findItem(menuId)?.isVisible = invert xor it }
    }
}
