/*
 * Calls onTopScrollReached on every scroll event in which the visible range ends within five items
 * of the list's end.
 */
package md.medici.medici.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class OnTopScrollListener(val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // if threshold is reached, call subscriber
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount - 5) {
            onTopScrollReached()
        }
    }

    abstract fun onTopScrollReached()
}
