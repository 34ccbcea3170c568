/*
 * Turns every adapter data-change notification into one no-argument callback, and ties that
 * callback's registration to a lifecycle. Each of the six overrides calls the superclass and then
 * onChange, so callers learn that something changed but not which range. The constructor is
 * private, so instances come only from registerAdapter, which wraps the callback and passes it to
 * registerAdapterObserver. That creates a ViewLifecycleObserver, which registers at once and
 * unregisters on ON_DESTROY.
 */
package md.medici.medici.utils.recyclerView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDataObserver private constructor(private val onChange: () -> Unit) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        onChange()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        onChange()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        onChange()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        onChange()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        onChange()
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        super.onItemRangeChanged(positionStart, itemCount, payload)
        onChange()
    }

    companion object {
        fun registerAdapter(
            lifecycleOwner: LifecycleOwner,
            adapter: RecyclerView.Adapter<*>,
            onChange: () -> Unit
        ) {
            registerAdapterObserver(
                lifecycleOwner,
                adapter,
                RecyclerViewDataObserver(onChange)
            )
        }

        /**
         * Takes any AdapterDataObserver. The created ViewLifecycleObserver is not kept here,
         * because its constructor adds it to the lifecycle.
         */
        fun registerAdapterObserver(
            lifecycleOwner: LifecycleOwner,
            adapter: RecyclerView.Adapter<*>,
            observer: RecyclerView.AdapterDataObserver
        ) {
            ViewLifecycleObserver(
                lifecycleOwner,
                adapter,
                observer
            )
        }
    }
}
