/*
 * Like DisposableViewBinder but takes the view model separately; the returned Disposable must be
 * kept.
 */
package md.medici.medici.utils.recyclerView

import androidx.viewbinding.ViewBinding
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposable

interface DisposableViewBinderDelegate<T: ViewBinding, V> {
    @CheckReturnValue
    fun bind(binding: T, viewModel: V): Disposable
}
