/*
 * Binds a switch row by setting the root id and click handler, then mirrors the enabled stream
 * into the switch's checked state.
 */
package md.medici.medici.utils.recyclerView.models

import android.view.View

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import md.medici.medici.databinding.ItemFingerprintBinding
import md.medici.medici.utils.setId
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.DisposableViewBinder

class FingerprintViewModel(
    val id: Int,
    val enabled: Observable<Boolean>,
    val onClick: (view: View) -> Unit
) : DisposableViewBinder<ItemFingerprintBinding> {

    //View

    override fun bind(binding: ItemFingerprintBinding): Disposable {
        binding.root.setId(id)
        binding.setOnClickListener(onClick)

        // Repeated equal values are dropped, and updates are delivered on the main thread before
        // they touch the view. The caller must dispose the returned Disposable to stop the
        // updates.
        return enabled
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isChecked ->
                binding.itemSwitch.isChecked = isChecked
            }
    }

}
