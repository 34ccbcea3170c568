/*
 * Defines the three actions a picker offers on a chat member, each tied to a fixed menu id and
 * shown with caller-supplied text and icon id 0.
 */
package md.medici.medici.chat.group

import md.medici.medici.R
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.Title

sealed class MemberAction(override val id: Int?, override val title: Title) :
    SimpleTextIconModel(id, title, 0) {

    override var clickable: Boolean = false
    override val enabled: Boolean = true

    class ViewProfile(val text: String) : MemberAction(R.id.view_profile, Title.Text(text))
    class MakeAdmin(val text: String) : MemberAction(R.id.make_admin, Title.Text(text))
    class Remove(val text: String) : MemberAction(R.id.remove_participant, Title.Text(text))

}
