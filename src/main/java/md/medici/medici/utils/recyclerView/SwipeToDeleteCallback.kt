/*
 * Configures ItemTouchHelper for left swipes only, with dragging disabled. onChildDraw paints the
 * delete feedback under the row before the default drawing moves the row itself. The icon and
 * background are loaded once and given new bounds on every frame.
 */
package md.medici.medici.utils.recyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe a row left to delete it: while it moves, the space it uncovers shows the background colour
 * with the icon centred vertically at its end. The subclass removes the row in onSwiped.
 */
abstract class SwipeToDeleteCallback(
    context: Context,
    @DrawableRes iconRes: Int,
    @ColorRes backgroundColorRes: Int
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    /**
     * Null if the resource doesn't load as a drawable; the background is then drawn without an
     * icon.
     */
    private val icon = ContextCompat.getDrawable(context, iconRes)
    private val background = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))

    /**
     * The drag flags are 0, so no moves happen; returning false leaves the list unchanged.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // Only a leftward offset paints anything. The background spans the uncovered strip: dX
        // -120 on a row whose right edge is 1080 fills 960 to 1080.
        if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            icon?.let {
                // The same margin sits above the icon and to its right. A 48-pixel icon on a
                // 144-pixel row gets a margin of (144 - 48) / 2 = 48.
                val margin = (itemView.height - it.intrinsicHeight) / 2
                val top = itemView.top + margin
                val right = itemView.right - margin
                it.setBounds(right - it.intrinsicWidth, top, right, top + it.intrinsicHeight)
                it.draw(c)
            }
        }
        // The superclass applies the dX offset to the row; the background painted first stays
        // underneath it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
