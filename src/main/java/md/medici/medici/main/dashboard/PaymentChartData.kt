/*
 * Holds the marker and cumulative-earnings data sets, axis bounds and month label for one earnings
 * chart.
 */
package md.medici.medici.main.dashboard

import com.github.mikephil.charting.data.LineDataSet

data class PaymentChartData(
    val pointerDataSet: LineDataSet,
    val lineDataSet: LineDataSet,
    val xMin: Float, val xMax: Float,
    val yMin: Float, val yMax: Float,
    val monthString: String
)
