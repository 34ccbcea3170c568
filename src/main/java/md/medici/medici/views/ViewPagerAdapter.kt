package md.medici.medici.views

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter

/**
 * A pager adapter over a list of [T], one [B] binding a page: pages are created by [onCreateView] and
 * refreshed in place by [onUpdateView] when [setData] brings new data.
 */
abstract class ViewPagerAdapter<B : ViewBinding, T> : PagerAdapter() {

    private var items: List<T> = emptyList()
    private val bindings = mutableMapOf<Int, B>()

    abstract fun onCreateView(container: ViewGroup, position: Int, data: T): B

    abstract fun onUpdateView(binding: B, position: Int, data: T)

    fun setData(data: List<T>) {
        items = data
        // Live pages get the new data before notifyDataSetChanged, so pages that stay are not
        // recreated; pages past the new end are skipped and then removed.
        bindings.forEach { (position, binding) -> items.getOrNull(position)?.let { onUpdateView(binding, position, it) } }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = onCreateView(container, position, items[position])
        container.addView(binding.root)
        // The binding is the page object the pager keeps, which getItemPosition and destroyItem
        // look up by position.
        bindings[position] = binding
        return binding
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        @Suppress("UNCHECKED_CAST")
        container.removeView((item as B).root)
        // Removed here so the map holds only pages the pager still keeps alive.
        bindings.remove(position)
    }

    /**
     * The page object is the binding, matched to its root view by identity.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = (item as ViewBinding).root === view

    // Pages whose position is gone are recreated; the others stay and are updated in place.
    override fun getItemPosition(item: Any): Int =
        bindings.entries.firstOrNull { it.value === item }?.key?.takeIf { it < items.size } ?: POSITION_NONE
}
