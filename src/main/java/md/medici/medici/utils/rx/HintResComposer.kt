/*
 * Sets a TextView or TextInputLayout hint from a stream of string resource ids, on the main
 * thread.
 */
package md.medici.medici.utils.rx

import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

class HintResComposer(
    private val view: View,
) : ObservableTransformer<Int, Int> {

    override fun apply(upstream: Observable<Int>): ObservableSource<Int> {
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // An unknown id makes getString throw, which ends the stream with an error; other
                // view types are skipped.
                if (view is TextView) view.hint = view.context.getString(it)
                else if (view is TextInputLayout) view.hint = view.context.getString(it)
            }
    }
}
