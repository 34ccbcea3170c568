/*
 * Binds a settings row to an ItemInformedToggleBinding, with a header, text, an info icon and a
 * switch, and returns the Disposable of an optional busy-state subscription. When onToggle is null
 * the switch is hidden and the row gets no click listener. Otherwise a tap on the row flips the
 * switch and reports the new state.
 */
package md.medici.medici.main.settings.payment

import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import md.medici.medici.databinding.ItemInformedToggleBinding
import md.medici.medici.utils.Title
import md.medici.medici.utils.extensions.isEnabled
import md.medici.medici.utils.extensions.setOnClickListener
import md.medici.medici.utils.recyclerView.DisposableViewBinder
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.VisibilityComposer
import md.medici.medici.utils.setId
import md.medici.medici.utils.setTitle

class InformedToggleItemViewModel(
    private val id: Int,
    private val enabled: Boolean,
    private val title: Title,
    private val checked: Boolean? = null,
    private val activityIndicator: Observable<Boolean>? = null,
    private val text: Title,
    private val onInfoClick: (View) -> Unit,
    private val onToggle: ((Boolean) -> Unit)?
) : DisposableViewBinder<ItemInformedToggleBinding> {

    override fun bind(binding: ItemInformedToggleBinding): Disposable {
        setId(binding.root, id)
        binding.isEnabled = enabled
        binding.toggle.isEnabled = enabled
        binding.root.alpha = if (enabled) 1f else 0.7f
        setTitle(binding.header, title)
        binding.info.setOnClickListener { onInfoClick.invoke(it) }
        // A null checked value shows the switch as off.
        binding.toggle.isChecked = checked == true
        setTitle(binding.textView, text)

        binding.progressBar.visibility = if (activityIndicator == null && checked != null && onToggle != null) View.VISIBLE else View.GONE
        binding.toggle.visibility = if (onToggle != null) View.VISIBLE else View.GONE

        if (onToggle == null) {
            binding.setOnClickListener(null)
        } else {
            // The switch flips before onToggle runs, so the callback receives the new state: a
            // switch that was off reports true.
            binding.setOnClickListener { _ ->
                binding.toggle.toggle()
                onToggle.invoke(binding.toggle.isChecked)
            }
        }

        // While activityIndicator emits true, the switch is hidden, the progress bar is shown and
        // the row is disabled. On false, the row is enabled again only if enabled is true. With no
        // indicator, nothing is subscribed and an empty Disposable is returned.
        return activityIndicator?.distinctUntilChanged()
            ?.compose(VisibilityComposer(binding.toggle, invert = true))
            ?.compose(VisibilityComposer(binding.progressBar))
            ?.map { !it && enabled }
            ?.compose(EnabledComposer(binding.root))
            ?.subscribe() ?: Disposables.empty()
    }
}
