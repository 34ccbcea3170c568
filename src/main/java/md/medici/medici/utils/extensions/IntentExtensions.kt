/*
 * Stores and reads Serializable intent extras keyed by the value's class simple name, so each type
 * can hold only one extra. serializable() returns null when the key is absent or maps to null.
 */
package md.medici.medici.utils.extensions

import android.content.Intent
import java.io.Serializable

inline fun <reified T : Serializable> Intent.put(serializable: T) = putExtra(T::class.java.simpleName, serializable)

inline fun <reified T : Serializable> Intent.serializable(): T? {
    val key = T::class.java.simpleName
    return if (hasExtra(key) && getSerializableExtra(key) != null) getSerializableExtra(key) as T else null
}

inline fun <reified T : Serializable> Intent.hasSerializable() = with(T::class.java.simpleName) {
    hasExtra(this) && getSerializableExtra(this) != null
}
