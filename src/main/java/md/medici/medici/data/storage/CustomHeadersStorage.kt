/*
 * Keeps string pairs in a thread-safe map; put replaces an existing key's value.
 */
package md.medici.medici.data.storage

import java.util.concurrent.ConcurrentHashMap

class CustomHeadersStorage {
    private val headers: ConcurrentHashMap<String, String> = ConcurrentHashMap()

    fun put(key: String, value: String) {
        headers[key] = value
    }

    fun remove(key: String) {
        headers.remove(key)
    }

    fun forEach(action: (MutableMap.MutableEntry<String, String>) -> Unit) {
        // Iteration tolerates concurrent put and remove calls.
        headers.entries.forEach(action)
    }
}
