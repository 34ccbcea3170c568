/*
 * On the Android main thread, applies each incoming color resource id to the TextView through
 * setTextColorRes and forwards the id unchanged.
 */
package md.medici.medici.utils.rx

import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.setTextColorRes

class TextColorResComposer(private val textView: TextView) : ObservableTransformer<Int, Int> {
    override fun apply(upstream: Observable<Int>): ObservableSource<Int> =
            upstream.observeOn(AndroidSchedulers.mainThread()).doOnNext { setTextColorRes(textView, it) }
}
