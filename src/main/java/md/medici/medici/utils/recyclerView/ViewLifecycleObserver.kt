/*
 * Keeps an adapter data observer registered for as long as a lifecycle lives. Construction
 * registers both, and ON_DESTROY unregisters the observer from the adapter and this object from
 * the lifecycle.
 */
package md.medici.medici.utils.recyclerView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

internal class ViewLifecycleObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val adapter: RecyclerView.Adapter<*>,
    private val observer: RecyclerView.AdapterDataObserver
) : LifecycleObserver {

    init {
        // After addObserver the lifecycle holds this object, so it stays reachable without any
        // caller keeping a reference.
        lifecycleOwner.lifecycle.addObserver(this)
        adapter.registerAdapterDataObserver(observer)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onClear() {
        adapter.unregisterAdapterDataObserver(observer)
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
