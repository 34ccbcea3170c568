/*
 * Row model for a group chat member. It works out the display name and role text from the
 * participant when it is constructed. Then bind sets the click action, avatar, availability, label
 * and those texts on a labeled contact row.
 */
package md.medici.medici.chat.contacts

import android.content.Context

import md.medici.medici.R
import md.medici.medici.data.dto.chat.ChatParticipant
import md.medici.medici.data.dto.chat.ChatRole
import md.medici.medici.databinding.ItemContactLabeledBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.setIsAvailable
import md.medici.medici.utils.setTextAndVisibility
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.ViewBinder

class GroupMemberItemViewModel constructor(
		val context: Context,
		val participant: ChatParticipant,
		val me: Boolean,
		val available: Boolean?,
		val label: String?,
		val pictureUrl: String?,
		val onClick: () -> Unit
) : ViewBinder<ItemContactLabeledBinding> {

	/**
	 * The current user is shown with the localized "you" string instead of their own name.
	 */
	val fullName: String =
			if (me) context.getString(R.string.you)
			else participant.prettyName

	/**
	 * Order matters: a support participant is labeled support whatever its role. Practitioners
	 * show their specialties joined with commas. Null specialties, or any other role, give null.
	 */
	val specialtyName: String? =
			when {
				participant.isSupport -> context.getString(R.string.support)
				participant.role == ChatRole.PATIENT -> context.getString(R.string.patient)
				participant.role == ChatRole.PRACTITIONER -> participant.specialties?.joinToString()
				else -> null
			}

	override fun bind(binding: ItemContactLabeledBinding) {
		binding.setOnClickListener { onClick() }
		loadAvatar(binding.avatarContainer.avatar, pictureUrl)
		setIsAvailable(binding.avatarContainer.onlineIndicator, available)
		setTextAndVisibility(binding.label, label)
		BindingUtils.setText(binding.nameTextView, fullName)
		setTextAndVisibility(binding.specialtyTextView, specialtyName)
	}
}
