/*
 * Wraps a Contact so it can be shown as a chip: id and label come from the contact, info is empty,
 * and no avatar is given.
 */
package md.medici.medici.chat.contacts

import android.graphics.drawable.Drawable
import android.net.Uri

import com.pchmn.materialchips.model.ChipInterface

import md.medici.medici.data.dto.contacts.Contact

data class ContactChip(
		val contact: Contact
) : ChipInterface {
	override fun getInfo(): String = ""
	override fun getAvatarDrawable(): Drawable? = null
	override fun getId(): Any = contact.id
	override fun getLabel(): String = contact.fullName
	override fun getAvatarUri(): Uri? = null
}
