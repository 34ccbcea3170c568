/*
 * Formats chart axis values as prices with the given currency's symbol. Negative values get an
 * empty label.
 */
package md.medici.medici.main.dashboard.charts

import android.content.Context
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import md.medici.medici.data.dto.Currency
import md.medici.medici.utils.extensions.getPriceFormatted

class MoneyAxisFormatter(private val context: Context, private val currency: Currency) : IAxisValueFormatter {

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // The fraction is dropped before scaling, so 12.7 becomes 12 and then 1200 is passed on.
        return if (value >= 0) context.getPriceFormatted(currency.symbol, value.toInt() * 100)
        else ""
    }
}
