/*
 * Draws a white circle outline, with a stroke 4 density-independent pixels wide, at a settable
 * centre and radius.
 */
package md.medici.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class RevealBorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4 * context.resources.displayMetrics.density
    }

    var centerX: Float = 0f
    var centerY: Float = 0f
    /**
     * Only radius calls invalidate, so set centerX and centerY before radius for the change to be
     * drawn.
     */
    var radius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
