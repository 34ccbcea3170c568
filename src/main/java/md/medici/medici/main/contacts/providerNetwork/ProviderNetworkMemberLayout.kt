/*
 * Adapts a member view model to the alphabet-sectioned recycler list. identity, hashCode and
 * firstLetter simply forward to the view model. bind copies the view model's values and flags onto
 * the search-result row views and wires its clicks. The companion's inflate maps this layout id to
 * its binding inflater.
 */
package md.medici.medici.main.contacts.providerNetwork

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.databinding.ItemDoctorSearchResultBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.AlphabetLayout
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.ViewBinder

class ProviderNetworkMemberLayout(
    override val viewModel: ProviderNetworkMemberItemViewModel
) : AlphabetLayout,
    HasViewModel,
    ViewBinder<ItemDoctorSearchResultBinding> {

    override val identity: Int
        get() = viewModel.identity

    /**
     * Forwards the view model's lazily computed content hash, which includes the invitation
     * status.
     */
    override val hashCode: Int
        get() = viewModel.hashCode

    override val firstLetter: Char
        get() = viewModel.getFirstLetter()

    override val layoutId = R.layout.item_doctor_search_result

    override fun bind(binding: ItemDoctorSearchResultBinding) = with(binding) {
        loadAvatar(avatar, viewModel.avatar)
        // Clicks anywhere on the row select the member; the message button has its own handler
        // below.
        binding.setOnClickListener { viewModel.onMemberSelected(it) }
        messageButton.setOnClickListener { viewModel.onMemberMessageClicked(it) }
        BindingUtils.setText(nameTextView, viewModel.name)
        BindingUtils.setText(specialtyTextView, viewModel.speciality)
        BindingUtils.setText(locationTextView, viewModel.location)
        // The network icon and count appear only when at least one network is shared.
        BindingUtils.setVisible(networksIcon, viewModel.sharedNetworksCount > 0)
        BindingUtils.setVisible(networksCount, viewModel.sharedNetworksCount > 0)
        BindingUtils.setText(networksCount, viewModel.sharedNetworksCount.toString())
        BindingUtils.setVisible(logo, viewModel.showLogo)
        BindingUtils.setVisible(pendingView, viewModel.showPending)
        BindingUtils.setVisible(messageButton, viewModel.showMessage)
        // The add button is always hidden in this list.
        BindingUtils.setVisible(addButton, false)
        BindingUtils.setVisible(progressBar, viewModel.showLoading)
    }

    companion object {
        /**
         * Any layout id other than item_doctor_search_result throws UnsupportedOperationException.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
            when (type) {
                R.layout.item_doctor_search_result -> ItemDoctorSearchResultBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
    }
}
