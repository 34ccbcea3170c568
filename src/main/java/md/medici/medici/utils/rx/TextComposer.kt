/*
 * Sets the TextView's text to each incoming CharSequence through BindingUtils.setText on the
 * Android main thread, and passes the value on so later operators still see it.
 */
package md.medici.medici.utils.rx

import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.BindingUtils

class TextComposer(private val textView: TextView) : ObservableTransformer<CharSequence, CharSequence> {
    override fun apply(upstream: Observable<CharSequence>): ObservableSource<CharSequence> =
        upstream.observeOn(AndroidSchedulers.mainThread()).doOnNext { BindingUtils.setText(textView, it) }
}
