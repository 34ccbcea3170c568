package md.medici.medici.utils.rx

import android.widget.CompoundButton
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Checks or unchecks the button from each value. Values pass through unchanged.
 */
class CheckedComposer(private val button: CompoundButton) : ObservableTransformer<Boolean, Boolean> {
    /**
     * The button is changed on the main thread, and only written when the value differs from what
     * it shows.
     */
    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { if (button.isChecked != it) button.isChecked = it }
}
