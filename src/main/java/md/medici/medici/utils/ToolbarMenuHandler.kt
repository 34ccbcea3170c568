/*
 * Declares which menu item ids a handler accepts, and handles a selection.
 */
package md.medici.medici.utils

interface ToolbarMenuHandler {
    val acceptedItems : Array<Int>
    fun onItemSelected(id: Int)
}
