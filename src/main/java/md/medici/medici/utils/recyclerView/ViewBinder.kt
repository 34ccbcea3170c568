/*
 * Contract for an object that applies itself to a view binding of type T.
 */
package md.medici.medici.utils.recyclerView

import androidx.viewbinding.ViewBinding

interface ViewBinder<T : ViewBinding> {
    fun bind(binding: T)
}
