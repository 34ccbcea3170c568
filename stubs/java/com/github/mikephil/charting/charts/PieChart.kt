// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.data.PieData
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The first data set as slices whose angles are proportional to the entry values, in the set's
 * colours, from [rotationAngle] (degrees, clockwise from 3 o'clock), with a white hole and a
 * translucent ring around it (radii in percent of the pie's). Rotation by touch is not handled
 * here: its flag is only kept.
 */
class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<PieData>(context, attrs) {

    var holeRadius = 50f
    var transparentCircleRadius = 55f
    var rotationAngle = 270f
    var isRotationEnabled = true
    private var usePercentValues = false

    /** Slice labels show each value's share of the total instead of the value. */
    fun setUsePercentValues(enabled: Boolean) {
        usePercentValues = enabled
    }

    override fun drawData(canvas: Canvas, data: PieData, area: RectF) {
        val set = data.dataSets.firstOrNull() ?: return
        val total = set.entries.sumOf { abs(it.value).toDouble() }.toFloat()
        if (total <= 0f) return
        val radius = min(area.width(), area.height()) / 2
        val cx = area.centerX()
        val cy = area.centerY()
        val oval = RectF(cx - radius, cy - radius, cx + radius, cy + radius)

        paint.style = Paint.Style.FILL
        var angle = rotationAngle
        val middles = set.entries.mapIndexed { i, entry ->
            val sweep = abs(entry.value) / total * 360f * phaseY
            paint.color = set.colorAt(i)
            canvas.drawArc(oval, angle, sweep, true, paint)
            (angle + sweep / 2).also { angle += sweep }
        }
        if (transparentCircleRadius > holeRadius) {
            paint.color = Color.argb(100, 255, 255, 255)
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint)
        }
        if (holeRadius > 0f) {
            paint.color = Color.WHITE
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint)
        }
        if (set.isDrawValuesEnabled) {
            textPaint.textAlign = Paint.Align.CENTER
            // This stub always draws value labels in white. In MPAndroidChart they take the data
            // set's value text colour, which is black by default.
            textPaint.color = Color.WHITE
            val labelRadius = radius * (1 + holeRadius / 100) / 2
            val format = DecimalFormat("#.#")
            set.entries.forEachIndexed { i, entry ->
                val text = if (usePercentValues) format.format(abs(entry.value) / total * 100) + " %" else format.format(entry.value)
                val rad = Math.toRadians(middles[i].toDouble())
                canvas.drawText(text, cx + labelRadius * cos(rad).toFloat(), cy + labelRadius * sin(rad).toFloat(), textPaint)
            }
        }
    }
}
