/*
 * Defines the two role choices for inviting a contact. Each is an enabled but non-clickable
 * text-and-icon item, keyed by a view id, with icon resource 0.
 */
package md.medici.medici.main.contacts.invite

import androidx.annotation.DrawableRes
import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title
import md.medici.medici.utils.isProvider

sealed class InviteContactRoleOption(
    override val id: Int,
    override val title: Title,
    @DrawableRes override val iconResId: Int,
): SimpleTextIconModel(id, title, iconResId) {

    override val clickable = false

    override val enabled = true

    class Patient : InviteContactRoleOption(
        R.id.invite_patient_button,
        Title.Resource(R.string.patient),
        0,
    )

    class Provider : InviteContactRoleOption(
        R.id.invite_provider_button,
        Title.Resource(if (isProvider()) R.string.colleague else R.string.doctor),
        0,
    )
}
