/*
 * Lets a fragment publish its menu as an observable stream of FragmentMenu values.
 */
package md.medici.medici.utils

import io.reactivex.Observable

interface FragmentWithMenu {
    val menuObservable: Observable<FragmentMenu>
}
