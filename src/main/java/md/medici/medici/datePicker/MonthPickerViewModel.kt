/*
 * Holds no state or behaviour and only gives the month picker its ViewModel type.
 */
package md.medici.medici.datePicker

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class MonthPickerViewModel @Inject constructor() : ViewModel() {
}
