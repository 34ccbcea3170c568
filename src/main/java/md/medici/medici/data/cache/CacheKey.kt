package md.medici.medici.data.cache

/**
 * A request that names the cache entry of its result; by default the entry is named after the request's class.
 */
interface CacheKey {
    /**
     * Every instance of a class shares this entry; override key when a request's fields change its
     * result.
     */
    val key: String
        get() = javaClass.name
}
