/*
 * Binds one profile-photo row: the image URL goes into the photo button, taps on the upload button
 * call onClick, and the activityIndicator stream drives the progress bar, overlay and upload
 * button visibility.
 */
package md.medici.medici.utils.recyclerView.models

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.databinding.ItemProfilePhotoBinding
import md.medici.medici.utils.loadAvatar
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.rx.VisibilityComposer

class ImageViewModel(
  val id: Int,
  val imageUrl: String,
  val activityIndicator: Observable<Boolean>,
  val onClick: () -> Unit
) : DisposableViewBinder<ItemProfilePhotoBinding> {
  /**
   * An expression body, so bind returns the Disposable from subscribe; whoever calls bind holds
   * the subscription.
   */
  override fun bind(binding: ItemProfilePhotoBinding) = binding.run {
    binding.photoProfileButton.loadAvatar(imageUrl)
    binding.uploadButton.setOnClickListener { onClick() }
    binding.let {
      // observeOn runs before the composers, so their view changes happen on the main thread; the
      // upload button alone gets invert = true.
      activityIndicator
        .observeOn(AndroidSchedulers.mainThread())
        .compose(VisibilityComposer(it.progressBar))
        .compose(VisibilityComposer(it.overlayView))
        .compose(VisibilityComposer(it.uploadButton, invert = true))
    }.subscribe()
  }
}
