/*
 * Treats each incoming Int as a string resource id and sets it as the TextView's text on the main
 * thread. The id passes downstream unchanged.
 */
package md.medici.medici.utils.rx

import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class TextResComposer(private val textView: TextView) : ObservableTransformer<Int, Int> {
    override fun apply(upstream: Observable<Int>): ObservableSource<Int> =
        upstream.observeOn(AndroidSchedulers.mainThread()).doOnNext { textView.setText(it) }
}
