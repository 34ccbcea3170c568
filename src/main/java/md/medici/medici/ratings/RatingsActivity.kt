/*
 * Screen where the user rates a consultation given by its id in the launch intent. initView asks
 * RatingsViewModel to load that consultation, then draws one overlapping avatar per picture URL it
 * emits and binds the rating bar both ways to the view model's rating subject. Submit sends the
 * review through the view model and closes the screen when it emits; skip closes the screen at
 * once. Every subscription goes into the activity's disposables. Each resume marks the matching
 * rating in-app messages as read.
 */
package md.medici.medici.ratings

import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityRatingsBinding
import md.medici.medici.databinding.ViewRatingAvatarBinding
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.rx.RxBindings

class RatingsActivity : MediciActivity<ActivityRatingsBinding, RatingsViewModel>(
        RatingsViewModel::class.java, ActivityRatingsBinding::inflate) {

    companion object {
        const val ARG_CONSULTATION_ID = "ARG_CONSULTATION_ID"
    }

    /**
     * An empty array, so this screen declares no deep-link content types.
     */
    override val supportedDeepLinkTypes: Array<LinkedContentType> = arrayOf()

    /**
     * A single false is emitted here in place of the base activity's rating-request stream.
     */
    override fun listenToRatingRequests(): Observable<Boolean> = Observable.just(false)

    /**
     * Read once, on first access, from the extra set by createConsultationRatingIntent.
     */
    private val consultationId: String? by lazy {
        intent.getStringExtra(ARG_CONSULTATION_ID)
    }

    override fun initView() {
        // Without an id there is nothing to rate, so the screen closes before any binding is made.
        if (consultationId == null) {
            finish()
            return
        }

        // If loading fails, doOnError closes the screen.
        viewModel.loadConsultation(consultationId!!)
            .doOnError { finish() }
            .catchErrorJustComplete(null)
            .subscribe()
            .addTo(disposables)

        viewModel.observeAvatars()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { avatarUrls ->
                val avatarOffset = resources.getDimensionPixelSize(R.dimen.avatar_offset)
                val inflater = LayoutInflater.from(this)
                avatarUrls.forEachIndexed { index, avatarUrl ->
                    val itemBinding = ViewRatingAvatarBinding.inflate(inflater, binding.practitionerAvatarsContainer, true)
                    loadAvatar(itemBinding.imageView, avatarUrl)

                    // Shift each avatar by its index so they overlap
                    (itemBinding.root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(index * avatarOffset, 0, 0, 0)
                }
            }.addTo(disposables)

        binding.submitButton.clicksOnce()
            .flatMap { viewModel.submit(errorHandler) }
            .subscribe { finish() }
            .addTo(disposables)

        binding.skipButton.clicksOnce()
            .subscribe { finish() }
            .addTo(disposables)

        // The rating bar and viewModel.rating stay in sync in both directions, so submit reads the
        // rating the user picked.
        RxBindings.twoWayBinding(binding.ratingBar, viewModel.rating).addTo(disposables)
        RxBindings.buttonLoadingIndicatorBinding(binding.submitButton, binding.progressBar, viewModel.submitButtonIndicator)
            .addTo(disposables)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, and is skipped when there is no id.
        consultationId?.let(viewModel::markAsRead)
    }
}
