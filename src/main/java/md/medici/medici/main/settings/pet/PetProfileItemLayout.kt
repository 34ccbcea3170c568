/*
 * Declares the kinds of row in a pet profile list, each pairing a view model with the layout
 * resource it is shown in, and maps a layout id back to the view binding inflater for that layout.
 * Each subclass passes its layout id up as layoutId from Layout, and the companion's inflate must
 * list the same id, so adding a row kind means adding a branch there too.
 */
package md.medici.medici.main.settings.pet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import md.medici.medici.R
import md.medici.medici.main.contactProfile.ProfileInfoItemViewModel
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.BoldTextViewModel
import md.medici.medici.utils.recyclerView.models.DelimiterViewModel
import md.medici.medici.utils.recyclerView.models.UserHeaderViewModel
import md.medici.medici.databinding.ItemBoldTextBinding
import md.medici.medici.databinding.ItemContactProfileInfoRowBinding
import md.medici.medici.databinding.ItemDelimiterBinding
import md.medici.medici.databinding.ItemPetProfileFooterBinding
import md.medici.medici.databinding.ItemUserHeaderWithPhotoBinding

sealed class PetProfileItemLayout(override val layoutId: Int): Layout {
    companion object {

        /**
         * Returns a function reference rather than a binding, so the caller supplies the inflater,
         * the parent and the attach flag. Any id without a branch, such as a layout belonging to
         * another list, throws UnsupportedOperationException.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_contact_profile_info_row -> ItemContactProfileInfoRowBinding::inflate
                R.layout.item_delimiter -> ItemDelimiterBinding::inflate
                R.layout.item_bold_text -> ItemBoldTextBinding::inflate
                R.layout.item_pet_profile_footer -> ItemPetProfileFooterBinding::inflate
                R.layout.item_user_header_with_photo -> ItemUserHeaderWithPhotoBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }

    /**
     * Each row kind fixes both its view model type and its layout, so a row built from a given
     * view model always inflates the matching binding.
     */
    class Header(override val viewModel: UserHeaderViewModel) : PetProfileItemLayout(R.layout.item_user_header_with_photo),
        HasViewModel
    class Delimiter(override val viewModel: DelimiterViewModel) : PetProfileItemLayout(R.layout.item_delimiter),
        HasViewModel
    class SectionHeader(override val viewModel: BoldTextViewModel): PetProfileItemLayout(R.layout.item_bold_text), HasViewModel
    class InfoItem(override val viewModel: ProfileInfoItemViewModel) : PetProfileItemLayout(R.layout.item_contact_profile_info_row), HasViewModel
    class Footer(override val viewModel: PetProfileFooterViewModel) : PetProfileItemLayout(R.layout.item_pet_profile_footer), HasViewModel



}
