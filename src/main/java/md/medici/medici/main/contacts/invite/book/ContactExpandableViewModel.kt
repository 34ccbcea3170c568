/*
 * Binds an expandable contact-group row: it shows the group contact's name and turns the arrow
 * button to match the expanded state. A row click animates the arrow toward the opposite state and
 * asks the listener to toggle the model. Binding sets the rotation instantly; only clicks animate.
 */
package md.medici.medici.main.contacts.invite.book

import android.view.animation.DecelerateInterpolator
import android.widget.ImageButton
import md.medici.medici.data.dto.common.Expandable
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.data.dto.contacts.LocalContact
import md.medici.medici.databinding.ItemExpandableBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class ContactExpandableViewModel(
        val model: Expandable<Selectable<LocalContact>, LocalContactGroup>,
        val listener: ExpandableContactListener
) : ViewBinder<ItemExpandableBinding> {

    val text = model.group.contact.fullName

    override fun bind(binding: ItemExpandableBinding) {
        binding.setOnClickListener {
            // The target is the inverse of model.isExpanded because the flag is not flipped yet at
            // this point; a collapsed row (false) animates to 180.
            binding.expandButton.updateImage(!model.isExpanded, isClick = true)
            listener.changeState(model)
        }
        binding.expandButton.updateImage(model.isExpanded)
        BindingUtils.setText(binding.textView, text)
    }

    /**
     * show maps to 180 degrees, otherwise 0; isClick chooses a decelerating property animation
     * over an instant set.
     */
    private fun ImageButton.updateImage(show: Boolean, isClick: Boolean = false) {
        val value = if (show) 180f else 0f
        if (isClick) {
            clearAnimation()
            animate().rotation(value).interpolator = DecelerateInterpolator()
        } else {
            rotation = value
        }
    }
}
