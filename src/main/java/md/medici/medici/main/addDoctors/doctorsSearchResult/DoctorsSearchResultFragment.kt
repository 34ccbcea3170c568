/*
 * Shows a paged list of providers for search parameters passed in the fragment arguments, and acts
 * as the listener that list rows call to invite, open profiles or run actions. The parameters are
 * pushed into the view model's searchParams subject, which fills the name and location headers.
 * The first page loads at once and more pages load from bottom-scroll events. Each result list
 * replaces the adapter contents and toggles between the list and an empty-results view. All
 * subscriptions go into disposables, so they end with the fragment.
 */
package md.medici.medici.main.addDoctors.doctorsSearchResult

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.MediciFragment
import md.medici.medici.R
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.databinding.FragmentDoctorsSearchResultBinding
import md.medici.medici.main.addDoctors.ProviderSearchParams
import md.medici.medici.main.contactProfile.doctor.DoctorProfileActivity
import md.medici.medici.main.contacts.invite.InviteActivity
import md.medici.medici.utils.NoToolbar
import md.medici.medici.utils.ProgressIndicator
import md.medici.medici.utils.RxOnBottomScrollListener
import md.medici.medici.utils.Snackbars
import md.medici.medici.utils.Views
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.isProvider
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer

class DoctorsSearchResultFragment :
    MediciFragment<FragmentDoctorsSearchResultBinding, DoctorsSearchResultViewModel>(DoctorsSearchResultViewModel::class.java, FragmentDoctorsSearchResultBinding::inflate),
    NoToolbar, AddDoctorsListener {

    /**
     * Reload adapter: each emitted adapter model replaces the rows shown.
     */
    private val adapter = MediciReloadAdapter<DoctorsSearchItemLayout>(DoctorsSearchItemLayout.Companion::inflate)

    override fun initView() {
        binding.recyclerView.adapter = adapter

        val lm = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = lm

        // Emits when the list is scrolled to the bottom, built from the layout manager and the
        // view model's canLoadMore stream.
        val ls = RxOnBottomScrollListener(lm, viewModel.canLoadMore)
        binding.recyclerView.addOnScrollListener(ls)

        // A missing or non-matching argument yields null, so searchParams is never fed and the
        // header texts stay unset.
        val paramsData = arguments?.getSerializable(ARG_SEARCH_PARAMS) as? ProviderSearchParams

        paramsData?.let {
            this.viewModel.searchParams.onNext(it)
        }

        viewModel.chatActivityIndicator.subscribe(progressIndicator)

        // Shows the toolbar progress bar while loading, using INVISIBLE rather than GONE when
        // hidden.
        viewModel.activityIndicator.compose(VisibilityComposer(binding.toolbarProgress.progressBarContainer, View.INVISIBLE)).subscribe().addTo(disposables)


        // Results are mapped to an emptiness flag, and distinctUntilChanged toggles visibility
        // only when emptiness flips, not on every page; the empty-view text depends on
        // isProvider().
        viewModel.observeDoctors()
            .map { DoctorsSearchResultAdapterModel(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(adapter::update)
            .map { it.items.isNotEmpty() }
            .distinctUntilChanged()
            .compose(VisibilityComposer(binding.recyclerView))
            .compose(VisibilityComposer(Views.createEmptySearchResultsView(binding.listContainer, if (isProvider()) R.string.no_colleagues_found else R.string.no_doctors_found), View.GONE, true))
            .subscribe().addTo(disposables)

        viewModel.searchParams
            .map { it.providerName }
            .compose(TextComposer(binding.nameTextView))
            .subscribe().addTo(disposables)

        viewModel.searchParams
            .map { it.location.city ?: "" }
            .compose(TextComposer(binding.locationTextView))
            .subscribe().addTo(disposables)

        with(binding.toolbarCardView) {
            // Tapping the toolbar card acts as the back button.
            clicks().subscribe {
                activity?.onBackPressed()
            }.addTo(disposables)
        }

        // Load the first page right away, then the next one each time the list is scrolled to the bottom
        ls.toObservable()
            .startWith(Unit)
            .flatMap {
                // flatMap lets a new page request start while an earlier one is still running;
                // this fragment is passed as the listener.
                viewModel.searchPractitioners(errorHandler, this)
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Runs actions from rows, sending errors to errorHandler and completing, so one failure ends
     * only that action.
     */
    override fun execute(observable: Observable<Unit>) {
        observable
            .catchErrorJustComplete(errorHandler)
            .subscribe()
            .addTo(disposables)
    }

    /**
     * With a practitioner the invite is built from their data; with null it is a blank
     * practitioner invite. Throws if the fragment is detached.
     */
    override fun invite(doctor: NpiSearchPractitioner?) = (activity as MediciActivity<*, *>).inviteContact(
        doctor?.let { InviteActivity.newInstance(context!!, it) } ?: InviteActivity.newInstance(context!!, ContactRole.PRACTITIONER)
    )

    override fun openProfile(userUid: String) {
        startActivity(DoctorProfileActivity.newIntent(context!!, userUid))
    }

    override fun showInvitationResult() {
        Snackbars.makeInviteSent(this.activityRootView, ContactRole.PRACTITIONER).show()
    }

    /**
     * Lazy so it is built on first use, when a context exists; it is disposed with the fragment.
     */
    private val progressIndicator by lazy {
        ProgressIndicator(context!!).apply { addTo(disposables) }
    }

    companion object {
        private const val ARG_SEARCH_PARAMS = "ARG_SEARCH_PARAMS"

        /**
         * Stores the parameters as Serializable under ARG_SEARCH_PARAMS, which initView reads
         * back.
         */
        fun newInstance(searchParams: ProviderSearchParams): DoctorsSearchResultFragment {
            val fragment = DoctorsSearchResultFragment()
            val args = Bundle()
            args.putSerializable(ARG_SEARCH_PARAMS, searchParams)
            fragment.arguments = args

            return fragment
        }
    }
}
