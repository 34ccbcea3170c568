/*
 * Calls loadMoreElements during scrolling when the list nears its end and more items exist, and
 * tracks whether it sits at the bottom.
 */
package md.medici.medici.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class OnBottomScrollListener(val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    var isScrolledToTheBottom = true
        private set

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Example: first visible 40 plus 6 visible gives 46 >= 50 - 5, so loading starts, and it
        // repeats on each scroll.
        if (layoutManager.findFirstVisibleItemPosition() + layoutManager.childCount >= layoutManager.itemCount - 5
            && hasMoreElements()) loadMoreElements()

        isScrolledToTheBottom = !recyclerView.canScrollVertically(1)
    }

    abstract fun hasMoreElements(): Boolean
    abstract fun loadMoreElements()
}
