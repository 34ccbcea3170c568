// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import java.text.DecimalFormat
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

/** A part of a chart that can be switched off. */
open class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
}

/**
 * An axis: its bounds (from the data unless set), its labels (by the formatter) and how its grid
 * and line are drawn.
 */
abstract class AxisBase : ComponentBase() {
    var valueFormatter: IAxisValueFormatter? = null
    var gridColor = Color.LTGRAY
    var granularity = 1f
    var isGranularityEnabled = false
    /** NaN: taken from the data. */
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    private var labelCount = 6
    private var forceLabels = false

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    /** With [force], exactly [count] labels spread from the minimum to the maximum. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceIn(2, 25)
        forceLabels = force
    }

    fun formattedLabel(value: Float): String =
        valueFormatter?.getFormattedValue(value, this) ?: DecimalFormat("#.##").format(value)

    /** The values that get a label between [min] and [max]. */
    fun labelValues(min: Float, max: Float): List<Float> {
        val range = max - min
        if (range <= 0f) return listOf(min)
        if (forceLabels) {
            return (0 until labelCount).map { i ->
                val value = min + range * i / (labelCount - 1)
                if (isGranularityEnabled && granularity > 0f) (value / granularity).roundToInt() * granularity else value
            }
        }
        // MPAndroidChart divides the range by the label count itself, not one less, before
        // rounding the step.
        var interval = range / (labelCount - 1)
        if (isGranularityEnabled) interval = maxOf(interval, granularity)
        // rounded up to 1, 2, 5 or 10 times a power of ten
        val magnitude = 10f.pow(floor(log10(interval)))
        interval = listOf(1f, 2f, 5f, 10f).map { it * magnitude }.first { it >= interval * 0.999f }
        val first = ceil(min / interval) * interval
        return generateSequence(first) { it + interval }.takeWhile { it <= max + interval * 1e-3f }.toList()
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { BOTTOM }

    var position = XAxisPosition.BOTTOM
}

class YAxis : AxisBase() {
    enum class YAxisLabelPosition { OUTSIDE_CHART }

    var position = YAxisLabelPosition.OUTSIDE_CHART
}
