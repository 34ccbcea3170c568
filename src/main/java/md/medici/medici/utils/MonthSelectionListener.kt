/*
 * Callback that receives a YearMonth chosen as the selected month.
 */
package md.medici.medici.utils

import java.time.YearMonth

interface MonthSelectionListener {
    fun onMonthSelected(month: YearMonth)
}
