package md.medici.medici.utils

import io.reactivex.Observable

/**
 * A page that brings its own toolbar menu; each emission replaces the menu shown for it.
 */
interface MenuProvider {
    /**
     * The host shows the menu from the latest emission.
     */
    fun getMenuObservable(): Observable<FragmentMenu>
}
