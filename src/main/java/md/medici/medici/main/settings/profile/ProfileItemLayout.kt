/*
 * Defines the kinds of row in the profile list, each tied to one layout resource, and maps a
 * layout id back to the function that inflates its view binding. Every row except Separator
 * carries a view model through HasViewModel. The layout id is used as the row's type when
 * inflating.
 */
package md.medici.medici.main.settings.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding


import md.medici.medici.R
import md.medici.medici.databinding.ItemButtonBinding
import md.medici.medici.databinding.ItemEditableTextBinding
import md.medici.medici.databinding.ItemFirstLastNameBinding
import md.medici.medici.databinding.ItemProfilePhotoBinding
import md.medici.medici.databinding.ItemSeparatorBinding
import md.medici.medici.databinding.ItemTextInfoBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.models.ImageViewModel
import md.medici.medici.utils.recyclerView.models.TextButtonViewModel
import md.medici.medici.utils.recyclerView.models.TextItemViewModel
import md.medici.medici.utils.recyclerView.models.TextItemWithHeaderViewModel

/**
 * layoutId is fixed by each subclass through this constructor, so a row kind always uses the same
 * layout.
 */
sealed class ProfileItemLayout(override val layoutId: Int) : Layout {
    class Text(override val viewModel: TextItemViewModel) : ProfileItemLayout(R.layout.item_editable_text), HasViewModel
    class UserName(override val viewModel: UserNameViewModel) : ProfileItemLayout(R.layout.item_first_last_name), HasViewModel
    class ProfilePhoto(override val viewModel: ImageViewModel) : ProfileItemLayout(R.layout.item_profile_photo), HasViewModel
    class Button(override val viewModel: TextButtonViewModel) : ProfileItemLayout(R.layout.item_button), HasViewModel
    class TextWithHeader(override val viewModel: TextItemWithHeaderViewModel) : ProfileItemLayout(R.layout.item_text_info), HasViewModel
    class Separator : ProfileItemLayout(R.layout.item_separator)

    companion object {
        /**
         * Takes a layout id and returns the standard view binding inflate function (inflater,
         * parent, attachToParent). For example, a Button row has layoutId R.layout.item_button,
         * and inflate(R.layout.item_button) returns ItemButtonBinding::inflate. Any id outside
         * these six throws UnsupportedOperationException, so a new subclass also needs its own
         * branch here.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding {
            return when (type) {
                R.layout.item_editable_text -> ItemEditableTextBinding::inflate
                R.layout.item_first_last_name -> ItemFirstLastNameBinding::inflate
                R.layout.item_profile_photo -> ItemProfilePhotoBinding::inflate
                R.layout.item_button -> ItemButtonBinding::inflate
                R.layout.item_text_info -> ItemTextInfoBinding::inflate
                R.layout.item_separator -> ItemSeparatorBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
        }
    }
}
