package md.medici.medici.utils.rx

import android.view.View
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Marks the view as activated while the values are true, so its state lists can show it. Values
 * pass through unchanged.
 */
class ActivityComposer(private val view: View) : ObservableTransformer<Boolean, Boolean> {
    /**
     * View state may only change on the main thread, so items move there first and stay there
     * downstream.
     */
    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> = upstream
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext { view.isActivated = it }
}
