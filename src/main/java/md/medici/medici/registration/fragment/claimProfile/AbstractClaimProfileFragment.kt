/*
 * Shows a paged, selectable list of practitioners during registration and returns the chosen one,
 * or none, to the hosting activity. `initView` sets up the list and loads the first page at once.
 * It loads further pages when the scroll listener's observable emits. It redraws the adapter
 * whenever the results, the selection or the loading state change. Tapping an item selects it in
 * the view model, and the view model's selection stream then closes the screen once. The text
 * button closes the screen with no practitioner.
 */
package md.medici.medici.registration.fragment.claimProfile

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import md.medici.medici.MediciFragment
import md.medici.medici.analytics.ScreenViewType
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.databinding.FragmentRegistrationClaimProfileBinding
import md.medici.medici.registration.RegistrationActivity
import md.medici.medici.registration.fragment.generic.RegistrationSelectableItemLayout
import md.medici.medici.registration.fragment.generic.RegistrationSelectableListAdapterModel
import md.medici.medici.utils.RxOnBottomScrollListener
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.extensions.hideKeyboard
import md.medici.medici.utils.recyclerView.MediciReloadAdapter

abstract class AbstractClaimProfileFragment<VM : AbstractClaimProfileViewModel>(
    classType: Class<VM>
) : MediciFragment<FragmentRegistrationClaimProfileBinding, VM>(
    classType = classType,
    binder = FragmentRegistrationClaimProfileBinding::inflate
) {

    private val adapter = MediciReloadAdapter<RegistrationSelectableItemLayout>(RegistrationSelectableItemLayout.Companion::inflate)

    override fun initView() {
        val layoutManager = LinearLayoutManager(context)
        val onScrollListener = RxOnBottomScrollListener(layoutManager, viewModel.canLoadMore)

        binding.recyclerView.run {
            adapter = this@AbstractClaimProfileFragment.adapter
            this.layoutManager = layoutManager
            itemAnimator = null
            addOnScrollListener(onScrollListener)
        }

        // `startWith(Unit)` requests the first page without waiting for a scroll event. Triggers
        // that arrive while a load is running get an empty observable from `loadPractitioners`, so
        // they are dropped, not queued.
        onScrollListener.toObservable()
            .startWith(Unit)
            .flatMap { viewModel.loadPractitioners(errorHandler) }
            .subscribe()
            .addTo(disposables)

        // `combineLatest` emits only after every source has a value. `searchResults` has a default
        // empty list and the selection stream starts with an empty `Optional`. After that, any
        // single change rebuilds the whole adapter model.
        Observable.combineLatest(
            viewModel.searchResults,
            viewModel.observeSelectedPractitioner(),
            viewModel.activityIndicator,
            { searchResults, selectedPractitioner, isLoading ->
                RegistrationSelectableListAdapterModel(
                    list = searchResults,
                    selectedPractitioner = selectedPractitioner.value,
                    loading = isLoading,
                    onSelected = ::onItemSelected
                )
            }
        )
            .subscribe { adapter.update(it) }
            .addTo(disposables)

        // Only the first non-empty selection closes the screen, because of `take(1)`. `delay`
        // moves emission off the main thread, so `observeOn` must follow it before the activity is
        // touched.
        viewModel.observeSelectedPractitioner()
            .filter { it.isPresent }
            .map { it.get() }
            .take(1)
            .delay(250, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { practitioner ->
                onProfileClaimed(practitioner)
            }
            .addTo(disposables)

        binding.textButton.clicksOnce()
            .subscribe { onProfileClaimed(null) }
            .addTo(disposables)
    }

    private fun onItemSelected(item: NpiSearchPractitioner) {
        viewModel.selectPractitioner(item)
    }

    /**
     * The cast throws if the fragment is not attached to a `RegistrationActivity`. Subclasses may
     * override this to change what happens after a claim or a skip.
     */
    open fun onProfileClaimed(practitioner: NpiSearchPractitioner? = null) {
        (activity as RegistrationActivity).finishClaimProfileScreen(practitioner)
    }

    /**
     * The screen view is reported on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        hideKeyboard()
        viewModel.onScreenShown(ScreenViewType.CLAIM_PROFILE)
    }

}
