/*
 * Shows the members of one shared network as a paged list, with the network passed in through the
 * fragment arguments. initView sets up the list, starts page loading in the view model and reports
 * the first and last visible rows to it on each scroll. On resume, the fragment subscribes to the
 * view model's paged members on the main thread and submits each list to the adapter. Row taps
 * open a doctor profile or start a chat, and the toolbar search item opens a separate search
 * screen for the same network.
 */
package md.medici.medici.main.contacts.providerNetwork

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.databinding.FragmentGenericListBinding
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.utils.ClosableFragment
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.Title
import md.medici.medici.utils.Titled
import md.medici.medici.utils.ToolbarMenuHandler
import md.medici.medici.utils.recyclerView.MediciPagedAdapter
import md.medici.medici.utils.rx.RxActivityIndicator

class ProviderNetworkMembersFragment :
    MediciFragment<FragmentGenericListBinding, ProviderNetworkMembersViewModel>(
        ProviderNetworkMembersViewModel::class.java,
        FragmentGenericListBinding::inflate
    ),
    Titled, ToolbarMenuHandler, ClosableFragment, HasActivityIndicator, ProviderNetworkMemberListener {

    companion object {
        fun newInstance(network: SharedNetwork): ProviderNetworkMembersFragment {
            val fragment = ProviderNetworkMembersFragment()
            val arguments = Bundle()
            // The key must match the one read back by the lazy network property below.
            arguments.putSerializable("SharedNetwork", network)
            fragment.arguments = arguments
            return fragment
        }
    }

    override val acceptedItems: Array<Int> = arrayOf(
        R.id.action_search
    )

    override val title: Title by lazy {
        // Falls back from the title to the type code, and then to an empty string when both are
        // null.
        return@lazy Title.Text(network?.title ?: network?.typeCode ?: "")
    }

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    private val network: SharedNetwork? by lazy {
        // This is null when the arguments are missing or hold a different type under this key.
        arguments?.getSerializable("SharedNetwork") as? SharedNetwork
    }

    private val adapter = MediciPagedAdapter<ProviderNetworkMemberLayout>(ProviderNetworkMemberLayout.Companion::inflate)

    override fun initView() {
        // Without a network there is nothing to load, so the hosting activity is closed instead.
        if (network == null) {
            activity?.finish()
            return
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context!!)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setBackgroundResource(R.color.white)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The view model receives the visible range after every scroll movement.
                checkVisiblePosition()
            }
        })

        // This subscription lives in disposables, while the paged-list subscription in onResume
        // uses foregroundDisposables.
        viewModel.listenToPages(network!!, errorHandler).subscribe().addTo(disposables)
    }

    override fun onResume() {
        super.onResume()

        viewModel.observePagedMembers(network!!.typeCode, this).observeOn(AndroidSchedulers.mainThread()).subscribe { data ->
            adapter.submitList(data)
        }.addTo(foregroundDisposables)
    }

    private fun checkVisiblePosition() {
        val layoutManager = (binding.recyclerView.layoutManager as LinearLayoutManager)
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        viewModel.postFirstVisiblePosition(
            firstVisiblePosition
        )
        viewModel.postLastVisiblePosition(
            layoutManager.findLastVisibleItemPosition()
        )
    }

    /**
     * The id is ignored, because acceptedItems lists only the search action.
     */
    override fun onItemSelected(id: Int) {
        startActivity(
            ProviderNetworkMembersSearchActivity.newIntent(context!!, network!!)
        )
    }

    override fun provideContext(): Context {
        return context!!
    }

    override fun onMemberSelected(member: ProviderNetworkMember) {
        // Profiles open only when isMember is true; false and null are both ignored.
        if (member.isMember == true) {
            startActivity(DoctorProfileActivity.newIntent(context!!, member.uid))
        }
    }

    override fun onMemberMessageClicked(member: ProviderNetworkMember) {
        viewModel.startChat(member, errorHandler).addTo(disposables)
    }
}
