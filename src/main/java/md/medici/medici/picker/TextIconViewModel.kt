/*
 * A picker row whose clickable and enabled flags can be set per instance and whose click runs the
 * given action.
 */
package md.medici.medici.picker

import md.medici.medici.utils.Title

class TextIconViewModel(
    override val id: Int?,
    override val title: Title,
    override val iconResId: Int,
    override val clickable: Boolean = true,
    override val enabled: Boolean = true,
    val action: () -> Unit
) :
    SimpleTextIconModel(id, title, iconResId) {

    override fun onClick() {
        action()
    }
}
