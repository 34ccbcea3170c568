/*
 * Toggles one menu item's enabled state from a Boolean stream on the main thread.
 */
package md.medici.medici.utils.rx

import android.view.Menu
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class MenuEnabledComposer(
    private val menu: Menu,
    private val menuId: Int,
    private val invert: Boolean = false
) : ObservableTransformer<Boolean, Boolean> {

    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { menu.findItem(menuId)?.isEnabled = invert xor it }
    }
}
