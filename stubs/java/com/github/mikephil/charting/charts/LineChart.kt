// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.text.DecimalFormat

/**
 * Each data set as a polyline (or horizontal bezier curve) over the x axis below and the y axes
 * beside, scaled to the axis bounds, with the entries' circles and values. The left axis gives the
 * scale; the right one, when enabled, repeats its labels. There is no zoom here.
 */
class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<LineData>(context, attrs) {

    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    private var drawGridBackground = false
    private var doubleTapToZoom = true

    fun setDrawGridBackground(enabled: Boolean) {
        drawGridBackground = enabled
    }

    /** Kept only: this chart has no zoom. */
    fun setDoubleTapToZoomEnabled(enabled: Boolean) {
        doubleTapToZoom = enabled
    }

    /** Shows the whole axis range again: with no zoom here, a redraw. */
    fun fitScreen() = invalidate()

    override fun drawData(canvas: Canvas, data: LineData, area: RectF) {
        val entries = data.dataSets.flatMap { it.entries }
        val xMin = xAxis.axisMinimum.orElse { entries.minOf { it.x } }
        val xMax = xAxis.axisMaximum.orElse { entries.maxOf { it.x } }.let { if (it > xMin) it else xMin + 1f }
        // Bounds taken from the data are just the lowest and highest entry values here.
        // MPAndroidChart's YAxis by default also adds 10 % of the range above and below them.
        val yMin = axisLeft.axisMinimum.orElse { entries.minOf { it.y } }
        val yMax = axisLeft.axisMaximum.orElse { entries.maxOf { it.y } }.let { if (it > yMin) it else yMin + 1f }

        val yValues = axisLeft.labelValues(yMin, yMax)
        val yLabels = yValues.map { axisLeft.formattedLabel(it) }
        val labelWidth = (yLabels.maxOfOrNull { textPaint.measureText(it) } ?: 0f) + dp(6f)
        val textHeight = textPaint.fontSpacing
        val content = RectF(
            area.left + if (axisLeft.isEnabled) labelWidth else 0f,
            area.top + textHeight / 2,
            area.right - if (axisRight.isEnabled) labelWidth else 0f,
            area.bottom - if (xAxis.isEnabled) textHeight + dp(4f) else 0f
        )
        if (content.width() <= 0 || content.height() <= 0) return
        val px = { x: Float -> content.left + (x - xMin) / (xMax - xMin) * content.width() }
        val py = { y: Float -> content.bottom - (y - yMin) * phaseY / (yMax - yMin) * content.height() }

        paint.style = Paint.Style.FILL
        if (drawGridBackground) {
            paint.color = Color.rgb(240, 240, 240)
            canvas.drawRect(content, paint)
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dp(1f)
        val xValues = xAxis.labelValues(xMin, xMax)
        if (xAxis.isEnabled) {
            drawGrid(canvas, xAxis, xValues.map { px(it) }, content, vertical = true)
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = xAxis.textColor
            xValues.forEach {
                canvas.drawText(xAxis.formattedLabel(it), px(it), content.bottom + dp(4f) + textHeight * 0.8f, textPaint)
            }
        }
        listOf(axisLeft to Paint.Align.RIGHT, axisRight to Paint.Align.LEFT).filter { it.first.isEnabled }.forEach { (axis, align) ->
            drawGrid(canvas, axis, yValues.map { py(it) }, content, vertical = false)
            textPaint.textAlign = align
            textPaint.color = axis.textColor
            val x = if (axis === axisLeft) content.left - dp(3f) else content.right + dp(3f)
            yValues.forEachIndexed { i, v -> canvas.drawText(yLabels[i], x, py(v) + textHeight * 0.3f, textPaint) }
        }

        data.dataSets.forEach { set -> drawSet(canvas, set, content, xMin + (xMax - xMin) * phaseX, px, py) }
    }

    private fun drawGrid(canvas: Canvas, axis: AxisBase, positions: List<Float>, content: RectF, vertical: Boolean) {
        paint.color = axis.gridColor
        if (axis.isDrawGridLinesEnabled) positions.forEach {
            if (vertical) canvas.drawLine(it, content.top, it, content.bottom, paint)
            else canvas.drawLine(content.left, it, content.right, it, paint)
        }
        if (axis.isDrawAxisLineEnabled) {
            if (vertical) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint)
            else if (axis === axisLeft) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint)
            else canvas.drawLine(content.right, content.top, content.right, content.bottom, paint)
        }
    }

    private fun drawSet(canvas: Canvas, set: LineDataSet, content: RectF, xLimit: Float, px: (Float) -> Float, py: (Float) -> Float) {
        val points = set.entries.filter { it.x <= xLimit }.sortedBy { it.x }.map { px(it.x) to py(it.y) }
        if (points.isEmpty()) return
        val path = Path().apply { moveTo(points[0].first, points[0].second) }
        points.zipWithNext { (x0, y0), (x1, y1) ->
            if (set.mode == LineDataSet.Mode.HORIZONTAL_BEZIER) path.cubicTo((x0 + x1) / 2, y0, (x0 + x1) / 2, y1, x1, y1)
            else path.lineTo(x1, y1)
        }
        canvas.save()
        canvas.clipRect(content)
        if (set.isDrawFilledEnabled) {
            val fill = Path(path).apply {
                lineTo(points.last().first, content.bottom)
                lineTo(points[0].first, content.bottom)
                close()
            }
            paint.style = Paint.Style.FILL
            // The fill uses the line colour at alpha 0x55 (85). MPAndroidChart uses the same
            // default alpha but fills with the data set's own fill colour, which is light blue
            // unless set.
            paint.color = set.color and 0x00FFFFFF or 0x55000000
            canvas.drawPath(fill, paint)
        }
        if (set.lineWidth > 0f) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dp(set.lineWidth)
            paint.color = set.color
            canvas.drawPath(path, paint)
        }
        canvas.restore()
        paint.style = Paint.Style.FILL
        if (set.isDrawCirclesEnabled) points.forEach { (x, y) ->
            paint.color = set.circleColor
            canvas.drawCircle(x, y, dp(set.circleRadius), paint)
            paint.color = Color.WHITE
            if (set.circleHoleRadius > 0f) canvas.drawCircle(x, y, dp(set.circleHoleRadius), paint)
        }
        if (set.isDrawValuesEnabled) {
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = set.color
            val format = DecimalFormat("#.#")
            set.entries.filter { it.x <= xLimit }.forEach {
                canvas.drawText(format.format(it.y), px(it.x), py(it.y) - dp(set.circleRadius + 3f), textPaint)
            }
        }
    }

    private inline fun Float.orElse(fromData: () -> Float) = if (isNaN()) fromData() else this
}
