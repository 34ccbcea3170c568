package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Turns a stream of taps into an on/off state: emits the initial state first, then the state
 * flipped by each upstream item.
 */
class BooleanSwitchTransformer(private val initial: Boolean) : ObservableTransformer<Any, Boolean> {
    /**
     * scan emits the seed first: with initial false, two taps give false, true, false.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Boolean> =
        upstream.scan(initial) { state, _ -> !state }
}
