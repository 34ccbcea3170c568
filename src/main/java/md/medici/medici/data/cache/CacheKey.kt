package md.medici.medici.data.cache

/**
 * A request that names the cache entry of its result; a null key falls back to the result type.
 */
interface CacheKey {
    val key: String?
        get() = null
}
