/*
 * Defines a closed set of two actions, each a singleton pairing a view id, a string-resource title
 * and a drawable for the shared text-and-icon model.
 */
package md.medici.medici.chat

import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title

sealed class ChatBottomAction(
    override val id: Int,
    override val title: Title,
    override val iconResId: Int
) : SimpleTextIconModel(id, title, iconResId) {

    /**
     * Each action is a singleton object, so setting this changes it for every user of that action.
     */
    override var clickable: Boolean = false
    override val enabled: Boolean = true
    object EndConsult : ChatBottomAction(
        R.id.end_consult_button, Title.Resource(R.string.end_consultation), R.drawable.ic_end_consult
    )
    object UpdateRate : ChatBottomAction(
        R.id.update_rate_button, Title.Resource(R.string.update_rate), R.drawable.ic_dollar_in_circle
    )
}
