/*
 * Draws the theme's listDivider drawable under each visible child of a vertical list, with its
 * ends pulled in by marginStart and marginEnd beyond the list's left and right padding.
 */
package md.medici.medici.utils.recyclerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class DividerMarginDecorator(
    context: Context,
    private val marginStart: Int = 0,
    private val marginEnd: Int = 0,
) : DividerItemDecoration(context, VERTICAL) {

    private val ATTRS = intArrayOf(android.R.attr.listDivider)
    private var divider: Drawable? = null

    /**
     * If the theme defines no listDivider, divider stays null and onDraw draws nothing.
     */
    init {
        val styledAttributes = context.obtainStyledAttributes(ATTRS)
        divider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = this.divider

        if (divider != null) {
            c.save()

            // Example: paddingLeft 16, marginStart 24, width 1080, paddingRight 16, marginEnd 0
            // gives left 40 and right 1064.
            val left = parent.paddingLeft + marginStart
            val right = parent.width - parent.paddingRight - marginEnd

            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                // Each divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }

            c.restore()
        }
    }
}
