/*
 * Forwards checkbox state changes to the callback, ignoring which view sent them.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.View

open class CheckBoxViewModel(
    private val onCheckedChange: (Boolean) -> Unit
) {

    fun checkedChange(view: View, isChecked: Boolean) {
        onCheckedChange(isChecked)
    }
}
