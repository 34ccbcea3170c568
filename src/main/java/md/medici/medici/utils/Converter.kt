package md.medici.medici.utils

import io.reactivex.functions.Function

/**
 * One-way mapping from TIn to TOut through a single convert call; also an Rx mapping function,
 * so a converter can be passed to map directly.
 */
interface Converter<TIn, TOut> : Function<TIn, TOut> {
    fun convert(source: TIn): TOut

    override fun apply(t: TIn & Any): TOut = convert(t)
}
