/*
 * Sets item offsets so grid columns get equal widths and even gaps; the column is adapter position
 * modulo span count, and layout managers other than GridLayoutManager count as one column.
 */
package md.medici.medici.utils.recyclerView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int, private val includeEdge: Boolean = true): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager
        val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1

        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        // With spacing 30 and 3 spans, left/right are 30/10, 20/20, 10/30, so edges and gaps are
        // all 30 and each cell loses 40.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) {
                outRect.top = spacing
            }

            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
