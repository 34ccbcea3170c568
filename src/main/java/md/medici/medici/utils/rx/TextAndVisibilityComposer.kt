/*
 * On the Android main thread, passes each CharSequence to setTextAndVisibility for the given
 * TextView, then forwards the same value downstream. Nothing is set until the result is
 * subscribed.
 */
package md.medici.medici.utils.rx

import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.setTextAndVisibility

class TextAndVisibilityComposer(private val textView: TextView) : ObservableTransformer<CharSequence, CharSequence> {
    override fun apply(upstream: Observable<CharSequence>): ObservableSource<CharSequence> =
            upstream.observeOn(AndroidSchedulers.mainThread()).doOnNext { setTextAndVisibility(textView, it) }
}
