// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.charts

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.ComponentBase
import com.github.mikephil.charting.data.ChartData

/**
 * A view that draws its data inside the content area (the view less padding, extra offsets in dp
 * and what the subclass keeps for labels) and a legend of the labelled data sets below it.
 * Animations grow the drawing along x or y. Touch gestures are not handled here: the highlight
 * flag is only kept.
 */
abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var data: T? = null
        set(value) {
            field = value
            invalidate()
        }
    /** Has no text here: nothing to draw. */
    val description = ComponentBase()
    val legend = ComponentBase()
    var extraLeftOffset = 0f
    var extraTopOffset = 0f
    var extraRightOffset = 0f
    var extraBottomOffset = 0f
    var isHighlightPerTapEnabled = true

    protected var phaseX = 1f
    protected var phaseY = 1f
    private var animator: ValueAnimator? = null
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = dp(10f) }
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        extraLeftOffset = left
        extraTopOffset = top
        extraRightOffset = right
        extraBottomOffset = bottom
        invalidate()
    }

    fun animateX(durationMillis: Int) = animate(durationMillis, LinearInterpolator()) { phaseX = it }

    fun animateY(durationMillis: Int, easing: Easing.EasingOption) = animate(durationMillis, easing.interpolator) { phaseY = it }

    private fun animate(durationMillis: Int, interpolator: TimeInterpolator, phase: (Float) -> Unit) {
        animator?.cancel()
        phase(0f)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = durationMillis.toLong()
            this.interpolator = interpolator
            addUpdateListener {
                phase(it.animatedValue as Float)
                invalidate()
            }
            start()
        }
    }

    protected fun dp(value: Float) = value * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no data nothing is drawn; the library draws its no-data text instead, "No chart
        // data available." by default.
        val data = data ?: return
        var bottom = height - paddingBottom - dp(extraBottomOffset)
        val labelled = data.dataSets.filter { it.label.isNotEmpty() }
        if (legend.isEnabled && labelled.isNotEmpty()) {
            var x = paddingLeft + dp(extraLeftOffset)
            val size = textPaint.textSize
            textPaint.color = legend.textColor
            labelled.forEach { set ->
                paint.style = Paint.Style.FILL
                paint.color = set.colorAt(0)
                canvas.drawRect(x, bottom - size, x + size, bottom, paint)
                canvas.drawText(set.label, x + size * 1.5f, bottom - size * 0.15f, textPaint)
                x += size * 3f + textPaint.measureText(set.label)
            }
            bottom -= size * 1.5f
        }
        val content = RectF(
            paddingLeft + dp(extraLeftOffset), paddingTop + dp(extraTopOffset),
            width - paddingRight - dp(extraRightOffset), bottom
        )
        if (data.entryCount > 0 && content.width() > 0 && content.height() > 0) drawData(canvas, data, content)
    }

    protected abstract fun drawData(canvas: Canvas, data: T, area: RectF)
}
