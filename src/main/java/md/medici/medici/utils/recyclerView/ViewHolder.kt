/*
 * Holds one ViewBinding and binds it through ViewBinder or DisposableViewBinder objects. It keeps
 * the latter's Disposable so that a rebind or clear disposes the previous one.
 */
package md.medici.medici.utils.recyclerView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.Disposable

class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    private var disposable: Disposable? = null

    fun <T : ViewBinding> bind(binder: ViewBinder<T>) {
        // The cast is unchecked, so a binder whose T differs from the held binding's class fails
        // only inside bind.
        @Suppress("UNCHECKED_CAST")
        (binder as ViewBinder<ViewBinding>).bind(binding)
    }

    fun <T : ViewBinding> bind(binder: DisposableViewBinder<T>) {
        disposable?.dispose()
        @Suppress("UNCHECKED_CAST")
        disposable = (binder as DisposableViewBinder<ViewBinding>).bind(binding)
    }

    fun clear() {
        disposable?.dispose()
    }
}
