/*
 * Renders the availability row: online picks the icon, switch state and texts, a click flips the
 * switch and reports the opposite state, and the activity indicator stream sets enabled state and
 * progress versus switch visibility.
 */
package md.medici.medici.utils.recyclerView.models

import md.medici.medici.R
import md.medici.medici.databinding.ItemOnlineStatusBinding
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.VisibilityComposer

class OnlineStatusViewModel(
  val online: Boolean,
  val activityIndicator: RxActivityIndicator,
  val onClick: (Boolean) -> Unit
) : DisposableViewBinder<ItemOnlineStatusBinding> {
  override fun bind(binding: ItemOnlineStatusBinding) = binding.run {
    // The switch flips at once, but online is left unchanged; the caller gets the requested state,
    // e.g. online = true calls onClick(false).
    binding.setOnClickListener {
      statusSwitch.toggle()
      onClick(online.not())
    }
    statusIconImage.setImageResource((if (online) R.drawable.ic_sun else R.drawable.ic_moon))
    statusSwitch.isChecked = online
    statusTextView.setText(if (online) R.string.available else R.string.away)
    statusDescriptionTextView.setText(if (online) R.string.available_for_consults else R.string.unavailable_for_consults)
    // This subscription is the last expression, so its Disposable is what bind returns.
    activityIndicator
      .compose(EnabledComposer(root, true))
      .compose(VisibilityComposer(progressBar))
      .compose(VisibilityComposer(statusSwitch, invert = true))
      .subscribe()
  }

  /**
   * Mixes online and the loading state with a factor of 31, so a change in either one usually
   * changes the result.
   */
  fun getHashCode(): Int {
    return (online.hashCode() * 31) + activityIndicator.isLoading.hashCode()
  }
}
