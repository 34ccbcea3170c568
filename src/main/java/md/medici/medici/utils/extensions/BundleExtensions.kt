/*
 * Stores and reads one Serializable per type, keyed by its simple class name, matching the key
 * startActivity puts into intent extras.
 */
package md.medici.medici.utils.extensions

import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Serializable> Bundle.put(serializable: T) =
    apply { putSerializable(T::class.java.simpleName, serializable) }

inline fun <reified T : Serializable> Bundle.serializable() =
    getSerializable(T::class.java.simpleName) as T
