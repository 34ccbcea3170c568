/*
 * Pairs a group row's view model with its layout resource, and maps that resource id to the
 * matching binding inflate function.
 */
package md.medici.medici.main.announcement.groups

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemAnnouncementGroupBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout

class GroupItemLayout(override val viewModel: GroupItemViewModel) : Layout, HasViewModel {
    override val layoutId: Int = R.layout.item_announcement_group

    companion object {
        /**
         * Only item_announcement_group is known here. Any other id throws
         * UnsupportedOperationException, so a new row type needs its own branch.
         */
        fun inflate(layoutId: Int): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding = when (layoutId) {
            R.layout.item_announcement_group -> ItemAnnouncementGroupBinding::inflate
            else -> throw UnsupportedOperationException("$layoutId is not a supported type")
        }
    }
}
