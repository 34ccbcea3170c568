/*
 * Binds a contact row with a name, a description, an avatar thumbnail, a disclosure view shown
 * according to the disclosed flag, and a suspicious marker on the name. bind sets the click
 * handling and static content first, then subscribes to activityIndicator. It returns that
 * subscription so the caller can dispose it when the row is rebound or released.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.View

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import md.medici.medici.R
import md.medici.medici.data.dto.Thumbnail
import md.medici.medici.databinding.ItemContactDisclosedBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.Title
import md.medici.medici.utils.loadThumbnail
import md.medici.medici.utils.setTag
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.rx.AlphaComposer
import md.medici.medici.utils.rx.VisibilityComposer

class DisclosedContactViewModel(
    private val name: Title,
    private val description: Title,
    private val pictureUrl: String?,
    private val suspicious: Boolean = false,
    private val disclosed: Boolean = true,
    private val activityIndicator: Observable<Boolean>,
    private val onClick: ((View) -> Unit)?
) : DisposableViewBinder<ItemContactDisclosedBinding> {
    /**
     * Computed once, on first access, by folding name, description, pictureUrl, suspicious and
     * disclosed in that order with multiplier 31. A null pictureUrl adds 0, and activityIndicator
     * and onClick are not included.
     */
    val hashCode by lazy {
        ((((name.hashCode() * 31 + description.hashCode()) * 31 + (pictureUrl?.hashCode() ?: 0)) * 31 + suspicious.hashCode()) * 31) + disclosed.hashCode()
    }

    //View

    override fun bind(binding: ItemContactDisclosedBinding): Disposable {
        binding.setOnClickListener(onClick)

        // Clickability follows whether a handler exists, so a null onClick gives a row that cannot
        // be clicked.
        binding.root.isClickable = onClick != null

        binding.avatar.loadThumbnail(Thumbnail(pictureUrl))
        BindingUtils.setVisible(binding.disclosure, disclosed)

        binding.itemName.setTitle(name)
        binding.itemDescription.setTitle(description)

        // Only the end drawable is set, and passing 0 clears it when the contact is not
        // suspicious.
        binding.itemName.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,if (suspicious) R.drawable.ic_suspicious else 0,0)
        setTag(binding.itemName, if (suspicious) R.string.suspicious_tag else R.string.empty)

        // The avatar stays dimmed until activityIndicator emits; after that, each new value sets
        // it to 0.6 while running and 1.0 otherwise.
        binding.avatar.alpha = 0.6f

        return activityIndicator.distinctUntilChanged()
            .compose(VisibilityComposer(binding.progressBar))
            .map { running -> if (running) 0.6f else 1.0f }
            .compose(AlphaComposer(binding.avatar))
            .subscribe()
    }

}
