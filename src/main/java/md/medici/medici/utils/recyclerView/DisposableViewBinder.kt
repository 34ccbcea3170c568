/*
 * Binds a view binding and returns a Disposable the caller must keep, as CheckReturnValue marks.
 */
package md.medici.medici.utils.recyclerView

import androidx.viewbinding.ViewBinding
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

interface DisposableViewBinder<T: ViewBinding> {
    @CheckReturnValue
    fun bind(binding: T): Disposable
}
