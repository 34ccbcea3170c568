/*
 * Binds a user header with avatar, name, description and an optional alert icon. It then
 * subscribes to the online subject so the status indicator follows it. bind returns the
 * subscription, and disposing it stops the indicator updates. When there is no subject, bind
 * returns an empty Disposable.
 */
package md.medici.medici.utils.recyclerView.models

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.databinding.ItemUserHeaderWithPhotoBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.setIsAvailable
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.setVisibleOrGone
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.DisposableViewBinder

class UserHeaderViewModel(
    val username: Title?,
    val description: Title,
    val profilePicture: String?,
    val online: BehaviorSubject<Boolean>?,
    val showAlertIcon: Boolean = false,
    val onClick: () -> Unit
) : DisposableViewBinder<ItemUserHeaderWithPhotoBinding> {

    /**
     * This is computed lazily once, so it records online's value at first access, and later
     * emissions do not change it. Each null field adds 0.
     */
    val hashCode: Int by lazy {
        var result = username.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (online?.value?.hashCode() ?: 0)
        result = 31 * result + profilePicture.hashCode()
        31 * result + showAlertIcon.hashCode()
    }

    override fun bind(binding: ItemUserHeaderWithPhotoBinding): Disposable {
        binding.setOnClickListener { onClick() }

        binding.avatar.loadAvatar(profilePicture)

        binding.userNameText.setTitle(username)

        binding.descriptionTextView.setTitle(description)

        binding.alertIcon.setVisibleOrGone(showAlertIcon)

        // Updates are observed on the main thread because they touch views. A BehaviorSubject
        // replays its latest value on subscription, so the indicator is set at once if a value
        // exists.
        return online?.observeOn(AndroidSchedulers.mainThread())?.subscribe {
            binding.statusIndicatorView.setIsAvailable(it)
        } ?: Disposables.empty()
    }
}
