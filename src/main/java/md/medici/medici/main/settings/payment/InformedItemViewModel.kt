/*
 * Binds one list row to an ItemInformedBinding, with a header, a text line and an info icon. A
 * disabled row is drawn at 0.7 alpha instead of 1. Taps on the info icon go to onInfoClick, and
 * onClick is handed to the binding's click setter as it is, null included.
 */
package md.medici.medici.main.settings.payment

import android.view.View
import md.medici.medici.databinding.ItemInformedBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.recyclerView.ViewBinder
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.extensions.setOnClickListener

class InformedItemViewModel(
    private val id: Int,
    private val enabled: Boolean,
    private val title: Title,
    private val text: Title,
    private val onInfoClick: (View) -> Unit,
    private val onClick: ((View) -> Unit)?
) : ViewBinder<ItemInformedBinding> {

    override fun bind(binding: ItemInformedBinding) {
        setId(binding.root, id)
        binding.isEnabled = enabled
        binding.root.alpha = if (enabled) 1f else 0.7f
        setTitle(binding.header, title)
        setTitle(binding.textView, text)
        binding.info.setOnClickListener { onInfoClick.invoke(it) }
        binding.setOnClickListener(onClick)
    }

}
