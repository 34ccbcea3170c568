/*
 * Sets the height of any bound layout's root view to rowHeight, so the row acts as fixed vertical
 * space.
 */
package md.medici.medici.utils.recyclerView.models

import androidx.viewbinding.ViewBinding
import md.medici.medici.utils.recyclerView.ViewBinder

class DelimiterViewModel(
    val rowHeight: Int
) : ViewBinder<ViewBinding>{
    override fun bind(binding: ViewBinding) {
        with(binding.root){
            val params = layoutParams
            params.height = rowHeight
            // Assigning the params back makes the view apply the new height.
            layoutParams = params
        }
    }
}
