/*
 * A RecyclerView that can ignore touch input and that lets go of its adapter while it is
 * off-window. Detaching stashes the adapter and clears it, and the next attach restores it, so the
 * two callbacks work as a pair. In edit mode each constructor supplies a LinearLayoutManager when
 * none is set, so the layout preview can render.
 */
package md.medici.medici.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MediciRecyclerView : RecyclerView {

    /**
     * Non-null only between a detach and the following attach.
     */
    private var adapterOnDetach: Adapter<*>? = null

    constructor(context: Context) : super(context) {
        if (isInEditMode) {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        if (isInEditMode) {
            if (layoutManager == null) {
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    /**
     * When false, both touch overrides return false, so this view neither intercepts nor consumes
     * touches and cannot be scrolled by dragging.
     */
    var isScrollEnabled = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (adapterOnDetach != null) {
            adapter = adapterOnDetach
            adapterOnDetach = null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        adapterOnDetach = adapter
        // Clearing the adapter unbinds it from this view while detached; the stashed reference
        // lets the attach step put it back.
        adapter = null
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        if (isScrollEnabled) {
            return super.onInterceptTouchEvent(e)
        }
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (isScrollEnabled) {
            return super.onTouchEvent(e)
        }
        return false
    }
}
