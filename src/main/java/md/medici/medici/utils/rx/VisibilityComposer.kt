/*
 * Shows or hides a view from a Boolean stream on the Android main thread. The hidden state is
 * falseVisibility, which defaults to GONE.
 */
package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class VisibilityComposer(private val view: View,
                         private val falseVisibility: Int = View.GONE,
                         private val invert: Boolean = false) : ObservableTransformer<Boolean, Boolean> {
    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { view.visibility = if (it xor invert) View.VISIBLE else falseVisibility }
}
