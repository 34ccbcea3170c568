/*
 * Offers two picker entries, adding members or creating a new group, each with a string-resource
 * title and a drawable icon. Both pass a null id, so callers distinguish them by subclass rather
 * than by id.
 */
package md.medici.medici.chat.group

import androidx.annotation.DrawableRes
import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title

sealed class NewMembersOption(override val id: Int?, override val title: Title, @DrawableRes override val iconResId: Int) :
    SimpleTextIconModel(id, title, iconResId) {

    override var clickable: Boolean = false
    override val enabled: Boolean = true

    class AddNewMembers : NewMembersOption(null, Title.Resource(R.string.add_new_members), R.drawable.ic_person_add)

    class CreateNew : NewMembersOption(null, Title.Resource(R.string.create_new_group), R.drawable.ic_group)
}
