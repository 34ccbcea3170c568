/*
 * Feeds one Boolean stream to two UI composers and rejoins them into a single stream.
 */
package md.medici.medici.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.rxkotlin.Observables
import md.medici.medici.R
import md.medici.medici.databinding.LayoutPasswordPatternCheckBinding

/**
 * Marks the hint row as active and swaps its icon between a check and a dot.
 */
class HintCheckComposer(
    val binding: LayoutPasswordPatternCheckBinding
) : ObservableTransformer<Boolean, Boolean> {

    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
        val activity = upstream.compose(ActivityComposer(binding.root))
        val icon = upstream.map { if (it) R.drawable.ic_done else R.drawable.ic_dot }
            .compose(DrawableResComposer(binding.imageView))
        // combineLatest emits nothing until both branches have emitted, and upstream is subscribed
        // once per branch; the output is the activity branch's value, and one input may produce
        // more than one output.
        return Observables.combineLatest(activity, icon)
            .map { it.first }
    }
}
