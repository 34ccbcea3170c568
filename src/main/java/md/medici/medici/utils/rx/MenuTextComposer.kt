/*
 * Sets one menu item's title from a stream of string resource ids on the main thread, forwarding
 * each id.
 */
package md.medici.medici.utils.rx

import android.view.Menu
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class MenuTextComposer(
    private val menu: Menu,
    private val menuId: Int
) : ObservableTransformer<Int, Int> {

    override fun apply(upstream: Observable<Int>): ObservableSource<Int> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { menu.findItem(menuId)?.setTitle(it) }
    }
}
