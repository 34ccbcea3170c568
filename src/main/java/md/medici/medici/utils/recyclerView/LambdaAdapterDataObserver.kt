/*
 * Funnels every AdapterDataObserver callback into one no-argument callback, dropping positions,
 * counts and payloads.
 */
package md.medici.medici.utils.recyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Runs onChange after every change the adapter reports, whatever its kind or range.
 */
class LambdaAdapterDataObserver(private val onChange: () -> Unit) : RecyclerView.AdapterDataObserver() {

    /**
     * onChange runs once per notification. A diff dispatched as several inserts, removes, moves
     * and changes therefore calls it several times.
     */
    override fun onChanged() = onChange()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChange()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChange()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChange()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChange()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChange()
}
