/*
 * Builds one month row for each month from start up to and including the current month, newest
 * first by default. Each row calls the selection listener with its own month.
 */
package md.medici.medici.datePicker

import java.time.YearMonth
import md.medici.medici.utils.MonthSelectionListener
import md.medici.medici.utils.recyclerView.AdapterModel
import md.medici.medici.utils.recyclerView.models.DateTimeViewModel
import md.medici.medici.utils.recyclerView.models.MonthLayout

class MonthPickerAdapterModel(start: YearMonth, reversed: Boolean = true, private val selectionListener: MonthSelectionListener) :
    AdapterModel<MonthLayout> {

    override val items: Array<MonthLayout>

    init {
        var c = start
        val now = YearMonth.now()
        val items = mutableListOf<YearMonth>()
        // For example, start 2024-01 with now at 2024-03 gives three months. A start after now
        // gives an empty list.
        while (!c.isAfter(now)) {
            items.add(c)
            c = c.plusMonths(1L)
        }
        if (reversed) items.reverse()
        this.items = items.map { item ->
            DateTimeViewModel(item, item == now) {
                selectionListener.onMonthSelected(item)
            }
        }.map(::MonthLayout).toTypedArray()
    }
}
