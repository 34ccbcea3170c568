/*
 * Shows the profile of the contact whose user id arrives in the launching Intent, while each
 * subclass supplies the view model type and picks the bottom action card for a contact. initView
 * subscribes to the view model's streams for the list items, toolbar title, specialty text, avatar
 * and contact, and adds every subscription to disposables. The enter transition is postponed until
 * the avatar load finishes, or until one second after each resume. The bottom card's binding is
 * kept in the container's tag, so a layout is inflated again only when the card kind changes.
 */
package md.medici.medici.main.contactProfile

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import md.medici.design.utils.CornerRadiusTransitionSettings
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.data.dto.contacts.Contact
import md.medici.medici.databinding.ActivityContactProfileBinding
import md.medici.medici.databinding.CardProfileDoubleBinding
import md.medici.medici.databinding.CardProfileInvitationBinding
import md.medici.medici.databinding.CardProfileSingleBinding
import md.medici.medici.main.contactProfile.card.ProfileBottomCard
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasAdaptiveStatusBarColor
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.loadThumbnailRx
import md.medici.medici.utils.extensions.value
import md.medici.medici.utils.recyclerView.MediciReloadAdapter
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.TextComposer
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.rx.trackActivity

abstract class ContactProfileActivity<T : ContactProfileViewModel>(classType: Class<T>) :
    MediciActivity<ActivityContactProfileBinding, T>(
        classType,
        ActivityContactProfileBinding::inflate
    ), HasProgressView,
    HasActivityIndicator,
    HasAdaptiveStatusBarColor {

    companion object {
        private const val ARG_USER_UID = "ARG_USER_UID"

        // Extra key is the simple name of the settings class
        private const val ARG_TRANSITION_SETTINGS = "CornerRadiusTransitionSettings"

        /**
         * Builds an Intent for the given subclass. The transition settings extra is added only
         * when settings are passed, so transitionSettings reads null otherwise.
         */
        fun <T : ContactProfileActivity<*>> newIntent(
            context: Context,
            userUid: String,
            activity: KClass<T>,
            cornerRadiusTransitionSettings: CornerRadiusTransitionSettings? = null
        ): Intent {
            val intent = Intent(context, activity.java)
            intent.putExtra(ARG_USER_UID, userUid)
            if (cornerRadiusTransitionSettings != null) {
                intent.putExtra(
                    ARG_TRANSITION_SETTINGS,
                    cornerRadiusTransitionSettings
                )
            }
            return intent
        }
    }

    override val progressView: View
        get() = binding.progressBarContainer.root

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    /**
     * Null when the extra is missing, and initView then closes the screen at once.
     */
    val userUid: String? by lazy { intent.getStringExtra(ARG_USER_UID) }
    /**
     * Yields the settings stored by newIntent, or null when the extra is absent or holds null.
     */
    private val transitionSettings: CornerRadiusTransitionSettings? by lazy {
        if (
            intent.hasExtra(ARG_TRANSITION_SETTINGS)
            && intent.getSerializableExtra(ARG_TRANSITION_SETTINGS) != null
        ) {
            intent.getSerializableExtra(ARG_TRANSITION_SETTINGS) as CornerRadiusTransitionSettings
        } else null
    }

    /**
     * Holds the binding between the current bottom card's view model and its views. It is replaced
     * each time the contact stream emits a new card.
     */
    private var cardDisposable: Disposable = Disposables.empty()
    private val adapter = MediciReloadAdapter<ContactProfileItemLayout>(ContactProfileItemLayout::inflate)

    override fun initView() {
        // Without a user id nothing can be loaded, so the activity finishes before the transition
        // is postponed or any stream is subscribed.
        val uid = userUid ?: run {
            finish()
            return
        }
        // Matched by startPostponedEnterTransition in the avatar stream and in the onResume timer.
        postponeEnterTransition()
        configureToolbar(toolbar = binding.toolbar, backPressedEnabled = true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        viewModel.initializeProfile(uid, errorHandler).addTo(disposables)
        // fetchProfile emits whether the profile was found; a profile that is not found closes
        // the screen.
        viewModel.fetchProfile(uid, errorHandler)
            .trackActivity(activityIndicator)
            .filter { found -> !found }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { finish() }.addTo(disposables)

        viewModel.adapterModel
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::update)
            .addTo(disposables)

        viewModel.titleAndName
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.toolbarLayout.title = it }
            .addTo(disposables)

        viewModel.specialty
            .compose(TextComposer(binding.specialtyTextView))
            .subscribe()
            .addTo(disposables)

        transitionSettings?.let {
            binding.imageView.setTag(
                R.id.corner_radius_transition_settings_tag,
                transitionSettings
            )
        }
        // distinctUntilChanged skips reloading an unchanged picture, and concatMapSingle loads
        // pictures one at a time in order. onErrorReturnItem turns a failed load into one last
        // emission, so the transition still starts.
        viewModel.profilePicture
            .distinctUntilChanged()
            .concatMapSingle { loadThumbnailRx(binding.imageView, Thumbnail(it, R.drawable.ic_avatar_landscape)) }
            .onErrorReturnItem(Unit)
            .subscribe { startPostponedEnterTransition() }
            .addTo(disposables)

        // startWith(Optional.empty()) makes the first card come from a null contact before any
        // contact arrives. For example, empty followed by contact X calls
        // getProfileBottomCard(null), then getProfileBottomCard(X). distinctUntilChanged drops
        // repeated equal values.
        viewModel.contact
            .startWith(Optional.empty())
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .map { getProfileBottomCard(it.value) }
            .doOnNext { card ->
                cardDisposable.dispose()
                val view = inflateCardLayout(card)
                // A card is bound only when inflateCardLayout returned the binding type matching
                // its kind. Any mismatch, and the None card, get an empty disposable.
                cardDisposable = when {
                    card is ProfileBottomCard.None -> Disposables.empty()
                    card is ProfileBottomCard.SingleAction && view is CardProfileSingleBinding ->
                        card.viewModel.bind(view)
                    card is ProfileBottomCard.Invitation && view is CardProfileInvitationBinding ->
                        card.viewModel.bind(view)
                    card is ProfileBottomCard.DoubleActions && view is CardProfileDoubleBinding ->
                        card.viewModel.bind(view)
                    else -> Disposables.empty()
                }
                // Also added to disposables, so the last card binding is released with the other
                // subscriptions.
                cardDisposable.addTo(disposables)
            }
            .map { it is ProfileBottomCard.None }
            .distinctUntilChanged()
            .compose(VisibilityComposer(binding.bottomCard, invert = true))
            .subscribe()
            .addTo(disposables)

        // Forwards each activity indicator's state to the matching button indicator in the view
        // model.
        viewModel.firstActivityIndicator.subscribe(viewModel.firstButtonIndicator)
            .addTo(disposables)
        viewModel.secondActivityIndicator.subscribe(viewModel.secondButtonIndicator)
            .addTo(disposables)
    }

    /**
     * Returns the binding for the card. The binding saved in the container's tag is reused when
     * the card kind is unchanged. Otherwise the container is cleared and the new layout is
     * inflated into it. For example, two SingleAction cards in a row inflate once: the second
     * falls to the else branch and returns the tagged binding. None clears the container and
     * stores null in the tag.
     */
    private fun inflateCardLayout(card: ProfileBottomCard): ViewBinding? {
        return when {
            card is ProfileBottomCard.SingleAction
                    && binding.bottomCard.tag !is CardProfileSingleBinding -> {
                binding.bottomCard.removeAllViews()
                CardProfileSingleBinding.inflate(
                    layoutInflater,
                    binding.bottomCard,
                    true
                )
            }
            card is ProfileBottomCard.DoubleActions
                    && binding.bottomCard.tag !is CardProfileDoubleBinding -> {
                binding.bottomCard.removeAllViews()
                CardProfileDoubleBinding.inflate(
                    layoutInflater,
                    binding.bottomCard,
                    true
                )
            }
            card is ProfileBottomCard.Invitation
                    && binding.bottomCard.tag !is CardProfileInvitationBinding -> {
                binding.bottomCard.removeAllViews()
                CardProfileInvitationBinding.inflate(
                    layoutInflater,
                    binding.bottomCard,
                    true
                )
            }
            card is ProfileBottomCard.None -> {
                binding.bottomCard.removeAllViews()
                null
            }
            else -> binding.bottomCard.tag as? ViewBinding
        }.also { view -> binding.bottomCard.tag = view }
    }

    override fun onResume() {
        super.onResume()
        // One second after each resume the postponed transition is started even if the avatar has
        // not loaded. The timer is added to foregroundDisposables.
        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startPostponedEnterTransition() }
            .addTo(foregroundDisposables)
    }

    /**
     * Called on the main thread for each distinct contact value, including null before the contact
     * is known. The returned card kind decides which layout inflateCardLayout shows.
     */
    abstract fun getProfileBottomCard(contact: Contact?): ProfileBottomCard
}
