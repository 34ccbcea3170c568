/*
 * Models each settings row as a sealed subtype that carries its layout resource id and, except for
 * Separator, a view model. The companion maps a layout id back to the generated binding's inflate
 * function, which lets a list adapter build the view for any row type. identity is just the layout
 * id, so rows that share a layout also share an identity. hashCode then tells those rows apart: it
 * is a fixed offset from Int.MIN_VALUE for most rows and the view model's hash for Header,
 * OnlineStatus, ResponseTime and AwayMessage.
 */
package md.medici.medici.main.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemOnlineStatusBinding
import md.medici.medici.databinding.ItemSeparatorBinding
import md.medici.medici.databinding.ItemSignOutBinding
import md.medici.medici.databinding.ItemTextWithIconBinding
import md.medici.medici.databinding.ItemTextWithIconDetailedBinding
import md.medici.medici.databinding.ItemUserHeaderWithPhotoBinding
import md.medici.medici.picker.TextIconViewModel
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.IdentifableLayout
import md.medici.medici.utils.recyclerView.models.ButtonViewModel
import md.medici.medici.utils.recyclerView.models.DetailedTextIconViewModel
import md.medici.medici.utils.recyclerView.models.OnlineStatusViewModel
import md.medici.medici.utils.recyclerView.models.UserHeaderViewModel

sealed class SettingsItemLayout(@LayoutRes override val layoutId: Int): IdentifableLayout {
    companion object {
        /**
         * Each layout id used by a subtype below has a branch here, so every row type can be
         * inflated; any other id throws UnsupportedOperationException.
         */
        fun inflate(@LayoutRes type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding = when (type) {
            R.layout.item_separator -> ItemSeparatorBinding::inflate
            R.layout.item_online_status -> ItemOnlineStatusBinding::inflate
            R.layout.item_user_header_with_photo -> ItemUserHeaderWithPhotoBinding::inflate
            R.layout.item_text_with_icon_detailed -> ItemTextWithIconDetailedBinding::inflate
            R.layout.item_text_with_icon -> ItemTextWithIconBinding::inflate
            R.layout.item_sign_out -> ItemSignOutBinding::inflate
            else -> throw UnsupportedOperationException("$type is not a supported type")
        }
    }

    /**
     * For example, Account and Help both report R.layout.item_text_with_icon, so identity alone
     * cannot tell them apart.
     */
    override val identity: Int = layoutId
    /**
     * The value is computed once, on first access, and cached by lazy, so a later change in a view
     * model's hash is not reflected. The when is exhaustive over the sealed subtypes, so adding a
     * subtype fails to compile until it gets a branch here.
     */
    override val hashCode: Int by lazy {
        when (this) {
            is Separator -> Int.MIN_VALUE + 1

            is Header -> viewModel.hashCode
            is OnlineStatus -> viewModel.getHashCode()

            is ResponseTime -> viewModel.hashCode
            is AwayMessage -> viewModel.hashCode

            is Account -> Int.MIN_VALUE + 5
            is Onboard -> Int.MIN_VALUE + 6
            is ChatTranslation -> Int.MIN_VALUE + 7
            is EPrescribe -> Int.MIN_VALUE + 8
            is Payment -> Int.MIN_VALUE + 9
            is Files -> Int.MIN_VALUE + 10
            is ConsultHistory -> Int.MIN_VALUE + 11
            is InvitePatient -> Int.MIN_VALUE + 12
            is Help -> Int.MIN_VALUE + 13
            is SignOut -> Int.MIN_VALUE + 14
        }
    }

    /**
     * Has no view model; its hash is fixed at Int.MIN_VALUE + 1.
     */
    class Separator : SettingsItemLayout(R.layout.item_separator)

    class Header(override val viewModel: UserHeaderViewModel) : SettingsItemLayout(R.layout.item_user_header_with_photo), HasViewModel
    class OnlineStatus(override val viewModel: OnlineStatusViewModel) : SettingsItemLayout(R.layout.item_online_status), HasViewModel

    /**
     * ResponseTime and AwayMessage share a layout and therefore an identity; only their view
     * models' hashes separate them.
     */
    class ResponseTime(override val viewModel: DetailedTextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon_detailed), HasViewModel
    class AwayMessage(override val viewModel: DetailedTextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon_detailed), HasViewModel

    /**
     * Each text-with-icon row gets a fixed hash, from Int.MIN_VALUE + 5 for Account through + 13
     * for Help, whatever its TextIconViewModel holds.
     */
    class Account(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class Onboard(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class ChatTranslation(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class EPrescribe(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class Payment(override val viewModel: TextIconViewModel): SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class Files(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class ConsultHistory(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class InvitePatient(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel
    class Help(override val viewModel: TextIconViewModel) : SettingsItemLayout(R.layout.item_text_with_icon), HasViewModel

    /**
     * The hash is fixed at Int.MIN_VALUE + 14, independent of the ButtonViewModel.
     */
    class SignOut(override val viewModel: ButtonViewModel) : SettingsItemLayout(R.layout.item_sign_out), HasViewModel
}
