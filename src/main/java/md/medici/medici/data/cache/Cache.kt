/*
 * Stores values of any type under string keys, with type-parameterized access.
 */
package md.medici.medici.data.cache

interface Cache {
    operator fun <T : Any> get(key: String): T?
    operator fun <T : Any> set(value: T, forKey: String)
    fun clear()
}
