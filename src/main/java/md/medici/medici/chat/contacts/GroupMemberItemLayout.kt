/*
 * Layout descriptor that pairs a GroupMemberItemViewModel with the labeled contact row layout.
 */
package md.medici.medici.chat.contacts

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import md.medici.medici.R
import md.medici.medici.databinding.ItemContactLabeledBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

class GroupMemberItemLayout(
		override val viewModel: GroupMemberItemViewModel
) : Layout, HasViewModel {

	override val layoutId = R.layout.item_contact_labeled

	companion object {

		/**
		 * Maps a layout id to its binding inflater. item_contact_labeled is the only accepted id;
		 * any other id throws UnsupportedOperationException.
		 */
		fun inflate(type: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {
			return when (type) {
				R.layout.item_contact_labeled -> ItemContactLabeledBinding::inflate
				else -> throw UnsupportedOperationException("$type is not a supported type")
			}
		}
	}
}
