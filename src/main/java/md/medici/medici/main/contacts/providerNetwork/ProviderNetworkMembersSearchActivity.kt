/*
 * Lets the user search the members of one shared provider network, which the activity reads from
 * its launching intent. In initView, the search box text is bound to the view model's query and
 * the view model's search for the network is started. While the screen is resumed, result lists
 * are loaded into the adapter. The list and an empty-results view switch visibility together.
 * Scrolling reports the first visible row back to the view model, and member taps open a profile
 * or start a chat.
 */
package md.medici.medici.main.contacts.providerNetwork

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.providerNetwork.ProviderNetworkMember
import md.medici.medici.data.dto.providerNetwork.SharedNetwork
import md.medici.medici.databinding.ActivityGenericSearchBinding
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.Views
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.hideKeyboardOnScroll
import md.medici.medici.utils.extensions.searchQuery
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.VisibilityComposer

class ProviderNetworkMembersSearchActivity :
    MediciActivity<ActivityGenericSearchBinding, ProviderNetworkMembersViewModel>(
        ProviderNetworkMembersViewModel::class.java,
        ActivityGenericSearchBinding::inflate
    ),
    ProviderNetworkMemberListener, HasProgressView, HasActivityIndicator {
    /**
     * newIntent stores the network under this same "SharedNetwork" key. When the extra is absent
     * this yields null, and initView's network!! then throws.
     */
    private val network: SharedNetwork? by lazy {
        if (intent.hasExtra("SharedNetwork") && intent.getSerializableExtra("SharedNetwork") != null) {
            intent.getSerializableExtra("SharedNetwork") as SharedNetwork
        } else null
    }
    private val adapter = MediciReloadAdapter<ProviderNetworkMemberLayout>(ProviderNetworkMemberLayout.Companion::inflate)

    companion object {
        fun newIntent(context: Context, network: SharedNetwork): Intent {
            val intent = Intent(context, ProviderNetworkMembersSearchActivity::class.java)
            intent.putExtra("SharedNetwork", network)
            return intent
        }
    }

    override fun initView() {
        configureToolbar(binding.toolbar)
        binding.searchView
            .searchQuery()
            .bindTo(viewModel.searchQuery)
            .addTo(disposables)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // With no item animator, each full reload redraws rows without running change animations.
        binding.recyclerView.itemAnimator = null

        // Both composers follow the same isEmpty stream, and the second one is inverted. When a
        // search finds nothing, the empty view shows and the list hides, and the reverse when
        // results exist.
        viewModel.observeIsEmpty()
            .compose(
                VisibilityComposer(
                    Views.createEmptySearchResultsView(
                        binding.listContainer,
                        R.string.no_colleagues_found
                    )
                )
            )
            .compose(VisibilityComposer(binding.recyclerView, invert = true))
            .subscribe()
            .addTo(disposables)

        // The search is tied to disposables and runs for the activity's whole lifetime. Results
        // are only rendered by the separate subscription made in onResume.
        viewModel.listenToSearch(network!!, errorHandler).subscribe().addTo(disposables)

        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkVisiblePosition()
            }
        })

        hideKeyboardOnScroll(binding.recyclerView)
        binding.searchView.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // This subscription joins foregroundDisposables, so it is made again on every resume.
        // Results are switched to the main thread because adapter.reload changes the views.
        viewModel.observeSearchMembers(this)
            .map { it.toTypedArray() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.reload(it) }
            .addTo(foregroundDisposables)
    }

    private fun checkVisiblePosition() {
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row is
        // visible, and that value is posted unchanged. The method runs on every scroll callback.
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        viewModel.postFirstVisiblePosition(layoutManager.findFirstVisibleItemPosition())
    }

    override fun provideContext(): Context = this

    override val progressView: View
        get() = binding.progressBarContainer.root

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    override fun onMemberSelected(member: ProviderNetworkMember) {
        // The comparison with true treats a null isMember as false, so tapping such a member does
        // nothing.
        if (member.isMember == true) {
            startActivity(DoctorProfileActivity.newIntent(this, member.uid))
        }
    }

    override fun onMemberMessageClicked(member: ProviderNetworkMember) {
        // The chat call's disposable is bound to the activity lifetime, so a chat request can
        // outlive onPause.
        viewModel.startChat(member, errorHandler)
            .addTo(disposables)
    }
}
