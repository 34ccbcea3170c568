/*
 * Holds cache entries in a plain in-memory map; setting an existing key replaces its value.
 */
package md.medici.medici.data.cache

class RuntimeCache : Cache {
    private val cache: MutableMap<String, Any> = mutableMapOf()

    /**
     * The cast is unchecked, so T must match the type that was stored.
     */
    override operator fun <T : Any> get(key: String): T? = if (cache.containsKey(key))
        cache[key] as T
    else null

    override operator fun <T : Any> set(value: T, forKey: String) {
        cache[forKey] = value
    }

    override fun clear() {
        cache.clear()
    }
}
