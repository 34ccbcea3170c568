package md.medici.medici.utils.recyclerView

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves bottomSpacing pixels of room below the last row, so a panel over the end of the list
 * (a floating button) does not hide it.
 */
class SpacingItemDecoration(
    context: Context,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view being removed has NO_POSITION and gets no room, so the spacing does not stay
        // under a row that is leaving.
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position == count - 1) bottomSpacing else 0
    }
}
