/*
 * Binds any view binding as a button: the optional id is set on the root only when it is non-null,
 * and taps call onClick.
 */
package md.medici.medici.utils.recyclerView.models

import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class ButtonViewModel(
    @IdRes val id: Int? = null,
    private val onClick: () -> Unit
) : ViewBinder<ViewBinding> {

    override fun bind(binding: ViewBinding) {
        id?.let { binding.root.id = it }
        binding.setOnClickListener { onClick() }
    }
}
