/*
 * Adds a selection stream, per-item badges and label padding removal to a BottomNavigationView.
 * addBadges must run first, placing one hidden badge layout in every item view. Then enableBadge
 * and isBadgeEnabled find an item by id and set or read its badge_container. The helpers assume
 * the first child is the BottomNavigationMenuView.
 */
package md.medici.medici.utils.extensions

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Observable
import md.medici.medici.R
import md.medici.medici.databinding.BadgeMenuItemBinding

/**
 * Each subscription gets its own NavigationItemSelectedListener; its subject is emitted and
 * dispose is called when the subscription ends.
 */
fun BottomNavigationView.itemSelected(): Observable<MenuItem> =
    Observable.using({ NavigationItemSelectedListener(this) },
        { listener -> listener.subject },
        { listener -> listener.dispose() })

fun BottomNavigationView.addBadges() {
    val inflater = LayoutInflater.from(context)
    val menuView = getChildAt(0) as BottomNavigationMenuView
    val menuItemsCount = menuView.childCount

    if (menuItemsCount > 0) {
        for (i in 0 until menuItemsCount) {
            val menuItemView = menuView.getChildAt(i) as BottomNavigationItemView
            // Inflating without attaching, then calling addView, appends the badge as the item's
            // last child.
            val binding = BadgeMenuItemBinding.inflate(inflater, menuItemView, false)
            menuItemView.addView(binding.root)

            binding.badgeContainer.visibility = GONE
        }
    }
}

fun BottomNavigationView.enableBadge(@IdRes itemId: Int, enabled: Boolean) {
    findViewById<BottomNavigationItemView>(itemId)
        ?.findViewById<View>(R.id.badge_container)?.apply {
            visibility = if (enabled) VISIBLE else GONE
        }
}

fun BottomNavigationView.enableBadge(@IdRes itemId: Int, @DrawableRes iconId: Int) {
    findViewById<BottomNavigationItemView>(itemId)
        ?.findViewById<View>(R.id.badge_container)?.apply {
            // Resources.ID_NULL hides the container; any other id shows it with that drawable as
            // the badge background.
            visibility = if (iconId != Resources.ID_NULL) VISIBLE else GONE

            findViewById<View>(R.id.badge)?.setBackgroundResource(iconId)
        }
}

/**
 * Null when the item or its container is missing, e.g. before addBadges has run.
 */
fun BottomNavigationView.isBadgeEnabled(@IdRes itemId: Int): Boolean? =
    findViewById<BottomNavigationItemView>(itemId)
        ?.findViewById<View>(R.id.badge_container)?.run { visibility == VISIBLE }

@SuppressLint("RestrictedApi")
fun BottomNavigationView.removeExtraPaddings() {
    val menuView = getChildAt(0) as BottomNavigationMenuView

    (0 until menuView.childCount)
        .forEach {
            val menuItemView = menuView.getChildAt(it) as BottomNavigationItemView

            // Only largeLabel is reset; the small label keeps its padding.
            menuItemView.findViewById<TextView>(R.id.largeLabel)?.setPadding(0, 0, 0, 0)
        }
}
