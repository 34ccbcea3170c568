// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

/** Turns an axis value into its label. */
interface IAxisValueFormatter {
    fun getFormattedValue(value: Float, axis: AxisBase?): String
}
