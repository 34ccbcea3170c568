/*
 * Kotlin extensions on FragmentManager that wrap common fragment transactions, plus helpers for
 * finding ViewPager pages and watching the back stack. Each transaction tags the fragment with its
 * class's simple name. Each one commits with commitAllowingStateLoss, so it still runs after state
 * is saved but may be lost on restore. replace, replaceWithAnimation and add push onto the back
 * stack, while switchFragment and remove do not. backStackChanges turns the back stack listener
 * into an Observable.
 */
package md.medici.medici.utils.extensions

import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import io.reactivex.Observable
import md.medici.medici.R

inline fun FragmentManager.switchFragment(
        fragment: Fragment,
        @IdRes containerId: Int,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_FADE
) {
    // A fragment that is already attached is not shown again, so repeated requests for the same
    // destination do nothing.
    if (fragment.isAdded) return
    beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .setTransition(transition)
            .commitAllowingStateLoss()
}

inline fun FragmentManager.replace(
        fragment: Fragment,
        @IdRes containerId: Int,
        transition: Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN
) {
    beginTransaction()
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(null)
            .setTransition(transition)
            .commitAllowingStateLoss()
}

inline fun FragmentManager.replaceWithAnimation(
        fragment: Fragment,
        @IdRes containerId: Int,
        @AnimatorRes @AnimRes
        enter: Int = R.anim.enter_from_right,
        @AnimatorRes @AnimRes
        exit: Int = R.anim.exit_to_left,
        @AnimatorRes @AnimRes
        popEnter: Int = R.anim.enter_from_left,
        @AnimatorRes @AnimRes
        popExit: Int = R.anim.exit_to_right
) {
    // setCustomAnimations must come before replace, because the animations apply only to
    // operations added after it in the transaction.
    beginTransaction()
            .setCustomAnimations(enter, exit, popEnter, popExit)
            .replace(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(null)
            .commitAllowingStateLoss()
}

inline fun FragmentManager.add(fragment: Fragment, @IdRes containerId: Int) {
    beginTransaction()
            .add(containerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(null)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commitAllowingStateLoss()
}

inline fun FragmentManager.remove(fragment: Fragment) {
    beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
}

inline fun <reified T: Fragment> FragmentManager.isFragmentShown(): Boolean {
    return this.fragments.any { it is T && it.isAdded && !it.isHidden }
}

inline fun FragmentManager.clearBackstack(@IdRes containerId: Int, removeCurrent: Boolean = true) {
    // popBackStackImmediate pops synchronously, so the count drops on each pass. An asynchronous
    // pop would leave the count unchanged, and the loop would not end.
    while (backStackEntryCount > 0)
        popBackStackImmediate()
    if (removeCurrent)
        findFragmentById(containerId)?.let { remove(it) }
}

inline fun FragmentManager.getViewPagerFragmentAt(viewPagerId: Int, position: Int): Fragment? {
    return findFragmentByTag(getViewPagerFragmentTagAt(viewPagerId, position))
}

// Tag under which a FragmentPagerAdapter registers the fragment at the given position
inline fun FragmentManager.getViewPagerFragmentTagAt(viewPagerId: Int, position: Int): String {
    return "android:switcher:" + viewPagerId + ":" + position
}

fun FragmentManager.backStackChanges(): Observable<Unit> {
    var listener: FragmentManager.OnBackStackChangedListener? = null
    // using ties the listener to the subscription: the source registers it on subscribe and the
    // disposer removes it on dispose. The stream emits Unit on each back stack change and never
    // completes.
    return Observable.using(
            { this },
            {
                Observable.create<Unit> { emitter ->
                    listener = FragmentManager.OnBackStackChangedListener { emitter.onNext(Unit) }.apply(this::addOnBackStackChangedListener)
                }
            },
            { listener?.let(this::removeOnBackStackChangedListener) }
    )
}
