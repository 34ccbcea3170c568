/*
 * Shows shared networks in a two-column grid and opens a members screen for the network that is
 * tapped. When the view is set up, initView prepares the grid and subscribes to the view model's
 * network stream. Each emitted list is turned into row models on the main thread and passed to the
 * adapter. The subscription lives in disposables, and loading state comes from the view model's
 * indicator.
 */
package md.medici.medici.main.contacts.providerNetwork

import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.databinding.FragmentGenericListBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.fragmentContainer.startActivity
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.recyclerView.GridSpacingItemDecoration
import md.medici.medici.utils.recyclerView.MediciAdapter
import md.medici.medici.utils.rx.RxActivityIndicator

class ProviderNetworksFragment :
    MediciFragment<FragmentGenericListBinding, ProviderNetworksViewModel>(
        ProviderNetworksViewModel::class.java,
        FragmentGenericListBinding::inflate
    ), Titled, ClosableFragment, HasActivityIndicator {
    override val title = Title.Resource(R.string.your_networks)
    /**
     * This is a getter, not an initializer, so the view model is only read when the indicator is
     * requested.
     */
    override val activityIndicator: RxActivityIndicator get() = viewModel.activityIndicator

    private val adapter = MediciAdapter<ProviderNetworkLayout>(ProviderNetworkLayout.Companion::inflate)

    /**
     * This is lazy because resources can only be read once the fragment is attached to a context.
     */
    private val gridItemDecorator by lazy {
        GridSpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.dp_16), false)
    }

    override fun initView() {
        // This throws if the fragment has no context. With two spans, each row holds two networks.
        binding.recyclerView.layoutManager = GridLayoutManager(context!!, 2)
        binding.recyclerView.addItemDecoration(gridItemDecorator)
        binding.recyclerView.adapter = adapter

        // Errors go to errorHandler and end the stream instead of reaching subscribe. Each emitted
        // list becomes a fresh adapter model that carries onNetworkSelected as its click handler.
        viewModel.observeNetworks()
            .catchErrorJustComplete(errorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .map { ProviderNetworksAdapterModel(it, ::onNetworkSelected) }
            .subscribe { adapter.update(it) }
            .addTo(disposables)
    }

    /**
     * The tapped network object itself is handed to the started activity, and the call throws if
     * the fragment is detached.
     */
    private fun onNetworkSelected(network: SharedNetwork) {
        FragmentContainerActivityStartItem.PROVIDER_NETWORK_MEMBERS.startActivity(
            context!!,
            network
        )
    }
}
