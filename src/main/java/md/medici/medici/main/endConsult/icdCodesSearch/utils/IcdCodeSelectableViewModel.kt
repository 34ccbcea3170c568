/*
 * Binds one search-result row to a selectable ICD code, showing its code and description and a
 * radio button that reflects the selection. When the listener reports the rest disabled and this
 * code is unselected, the row is greyed and its controls turned off. Clicks are forwarded to the
 * listener, while checked-state changes are written back into the Selectable. Both subscriptions
 * are returned as one CompositeDisposable that the caller must dispose when the row is rebound.
 */
package md.medici.medici.main.endConsult.icdCodesSearch.utils

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.R
import md.medici.medici.data.dto.IcdCode
import md.medici.medici.data.dto.common.Selectable
import md.medici.medici.databinding.ItemIcdCodeSelectableBinding
import md.medici.medici.utils.BindingUtils
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.setTextColorRes

class IcdCodeSelectableViewModel(
    val code: Selectable<IcdCode>,
    val listener: IcdCodesSearchActionListener
) : DisposableViewBinder<ItemIcdCodeSelectableBinding> {

    // Unselected codes are disabled once the listener blocks further selections
    val disabled: Boolean
        get() = listener.isRestDisabled() && !code.isSelected

    override fun bind(binding: ItemIcdCodeSelectableBinding): Disposable {
        binding.radioButton.isChecked = code.isSelected
        binding.radioButton.isEnabled = !disabled
        BindingUtils.setText(binding.icdCode, code.item.code)
        setTextColorRes(binding.icdCode, if (disabled) R.color.grayText else R.color.darkText)
        binding.icdCodeDescription.isEnabled = !disabled
        BindingUtils.setText(binding.icdCodeDescription, code.item.description)

        return CompositeDisposable().also {
            binding.radioButton.clicks().subscribe {
                listener.changeSelection(code)
            }.addTo(it)
            // checkedChanges emits the current state on subscribe, so this first re-stores the
            // value set above before tracking later toggles.
            binding.radioButton.checkedChanges().subscribe {
                code.isSelected = it
            }.addTo(it)
        }
    }
}
