/*
 * Labels chart axis values as the given month followed by a day number.
 */
package md.medici.medici.main.dashboard.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class MonthDayAxisFormatter(val month: String) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // The day is truncated and then raised to at least 1, so 0.4 and 1.9 both show day 1.
        return "$month ${value.toInt().coerceAtLeast(1)}"
    }
}
