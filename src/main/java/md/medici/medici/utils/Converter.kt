package md.medici.medici.utils

/**
 * One-way mapping from TIn to TOut through a single convert call.
 */
interface Converter<TIn, TOut> {
    fun convert(source: TIn): TOut
}
