/*
 * Holds a month, whether it is the current one, and its click action.
 */
package md.medici.medici.utils.recyclerView.models

import java.time.YearMonth

class DateTimeViewModel(
    val month: YearMonth,
    val isCurrent: Boolean,
    val onClick: () -> Unit
)
