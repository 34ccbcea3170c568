package md.medici.medici.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] whose pages are stacked and swiped vertically.
 */
class VerticalViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    init {
        setPageTransformer(true) { page: View, position: Float ->
            // Cancels the horizontal slide and moves the page vertically instead.
            page.translationX = page.width * -position
            page.translationY = page.height * position
        }
        // Edge glows would show on the horizontal axis the pager thinks it scrolls, so they are
        // turned off.
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    /** Swaps the axes of a touch so the horizontal pager logic reads a vertical swipe. */
    private fun swapXY(event: MotionEvent): MotionEvent {
        // Positions scale across axes: on a 1000x2000 view, y=1000 becomes x=500, the same
        // fraction of the other side.
        val x = event.y / height * width
        val y = event.x / width * height
        event.setLocation(x, y)
        return event
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val intercepted = super.onInterceptTouchEvent(swapXY(event))
        // Swapping back restores the event, since it may still be dispatched to the children after
        // this check.
        swapXY(event)
        return intercepted
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(swapXY(event))
}
