/*
 * Contract that binds a view model of type V onto a view binding of type T.
 */
package md.medici.medici.utils.recyclerView

import androidx.viewbinding.ViewBinding

interface ViewBinderDelegate<T : ViewBinding, V> {
    fun bind(binding: T, viewModel: V)
}
