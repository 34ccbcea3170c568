/*
 * Sets the hint of a TextView or TextInputLayout from a text stream on the main thread, forwarding
 * each value unchanged.
 */
package md.medici.medici.utils.rx

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class HintComposer(
    private val view: View,
) : ObservableTransformer<CharSequence, CharSequence> {

    override fun apply(upstream: Observable<CharSequence>): ObservableSource<CharSequence> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Other view types are silently skipped; separate branches let each smart cast
                // reach its own hint setter.
                if (view is TextView) view.hint = it
                else if (view is TextInputLayout) view.hint = it
            }
    }
}
