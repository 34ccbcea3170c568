package md.medici.medici.call.converters

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ControlsToastTransformer(
    val enabled: Int,
    val disabled: Int
) :
    ObservableTransformer<Boolean, Int> {
    /**
     * Skips the first value so the initial state shows no toast; after that, only real changes map
     * to a message id.
     */
    override fun apply(upstream: Observable<Boolean>): ObservableSource<Int> =
        upstream
            .skip(1)
            .distinctUntilChanged()
            .map { if (it) enabled else disabled }
}
