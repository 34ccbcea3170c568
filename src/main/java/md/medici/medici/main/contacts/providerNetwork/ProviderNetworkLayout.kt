/*
 * Shows one shared network as a clickable card in a recycler list. bind puts the network's title
 * on the card and sends card clicks to the supplied callback. The companion's inflate turns this
 * layout id into the generated binding inflater.
 */
package md.medici.medici.main.contacts.providerNetwork

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import md.medici.medici.R
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.databinding.ViewProviderNetworkBinding
import md.medici.medici.utils.recyclerView.HasViewModel
import md.medici.medici.utils.recyclerView.Layout
import md.medici.medici.utils.recyclerView.ViewBinder

class ProviderNetworkLayout(
    override val viewModel: SharedNetwork,
    private val onClick: (SharedNetwork) -> Unit
) : Layout, HasViewModel,
    ViewBinder<ViewProviderNetworkBinding> {

    override val layoutId = R.layout.view_provider_network

    override fun bind(binding: ViewProviderNetworkBinding) = with(binding) {
        cardView.setOnClickListener { onClick(viewModel) }
        // A null title falls back to the network's type code.
        titleTextView.text = viewModel.title ?: viewModel.typeCode
    }

    companion object {
        /**
         * Only view_provider_network is accepted; any other layout id throws
         * UnsupportedOperationException.
         */
        fun inflate(type: Int): (LayoutInflater, ViewGroup, Boolean) -> ViewBinding =
            when (type) {
                R.layout.view_provider_network -> ViewProviderNetworkBinding::inflate
                else -> throw UnsupportedOperationException("$type is not a supported type")
            }
    }
}
