// Stand-in for the MPAndroidChart library v3.0.3 (com.github.mikephil.charting), not served here.
package com.github.mikephil.charting.data

import android.graphics.Color

open class Entry(var x: Float, var y: Float)

/** A pie slice's value. */
class PieEntry(value: Float) : Entry(0f, value) {
    val value: Float get() = y
}

/** Entries drawn in the set's colours (one per entry, repeating). */
abstract class DataSet<T : Entry>(entries: List<T>?, val label: String) {
    val entries: MutableList<T> = entries.orEmpty().toMutableList()
    private val colors = mutableListOf(Color.rgb(140, 234, 255))
    var isDrawValuesEnabled = true
        private set

    var color: Int
        get() = colors[0]
        set(value) = setColors(value)

    val entryCount: Int get() = entries.size

    fun setColors(vararg colors: Int) {
        // An empty call keeps the current colours here, whereas the library would replace them
        // with an empty list.
        if (colors.isEmpty()) return
        this.colors.clear()
        this.colors.addAll(colors.toList())
    }

    fun colorAt(index: Int): Int = colors[index % colors.size]

    fun setDrawValues(enabled: Boolean) {
        isDrawValuesEnabled = enabled
    }

    fun addEntry(entry: T) {
        entries.add(entry)
    }
}

/** Sizes are in dp. */
class LineDataSet(entries: List<Entry>?, label: String) : DataSet<Entry>(entries, label) {
    enum class Mode { LINEAR, HORIZONTAL_BEZIER }

    var mode = Mode.LINEAR
    /**
     * The library starts at a line width of 2.5, a circle radius of 8 and a hole radius of 4; this
     * stub starts lower.
     */
    var lineWidth = 1f
    var circleRadius = 4f
    var circleHoleRadius = 2f
    var circleColor = Color.rgb(140, 234, 255)
        private set
    var isDrawCirclesEnabled = true
        private set
    var isDrawFilledEnabled = false
        private set

    fun setCircleColor(color: Int) {
        circleColor = color
    }

    fun setDrawCircles(enabled: Boolean) {
        isDrawCirclesEnabled = enabled
    }

    fun setDrawFilled(enabled: Boolean) {
        isDrawFilledEnabled = enabled
    }
}

class PieDataSet(entries: List<PieEntry>?, label: String) : DataSet<PieEntry>(entries, label)

/** The data sets a chart draws. Taps don't highlight here, so the highlight flag is only kept. */
open class ChartData<T : DataSet<*>>(dataSets: List<T>) {
    val dataSets: MutableList<T> = dataSets.toMutableList()
    var isHighlightEnabled = true

    val entryCount: Int get() = dataSets.sumOf { it.entryCount }

    fun setDrawValues(enabled: Boolean) = dataSets.forEach { it.setDrawValues(enabled) }
}

class LineData(vararg dataSets: LineDataSet) : ChartData<LineDataSet>(dataSets.toList())

class PieData(dataSet: PieDataSet) : ChartData<PieDataSet>(listOf(dataSet))
