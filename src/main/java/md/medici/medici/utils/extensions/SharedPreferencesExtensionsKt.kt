/*
 * Writes and reads nullable values in SharedPreferences, choosing the typed accessor from the
 * reified type argument. Writing null removes the key, and reading an absent key returns null, so
 * a stored key always means a non-null value.
 */
package md.medici.medici.utils.extensions

import android.content.SharedPreferences
import androidx.core.content.edit

inline fun <reified T : Any> SharedPreferences.putOptional(key: String, value: T?) {
   edit {
      if (value != null) {
         when (T::class) {
            String::class -> putString(key, value as String)
            Boolean::class -> putBoolean(key, value as Boolean)
            Int::class -> putInt(key, value as Int)
            Float::class -> putFloat(key, value as Float)
            Long::class -> putLong(key, value as Long)
         }
      } else {
         remove(key)
      }
   }
}

/**
 * The contains check lets an absent key return null instead of a getter default, so a stored 0 or
 * false can be told apart from a missing key.
 */
inline fun <reified T : Any> SharedPreferences.getOptional(key: String): T? = if (this.contains(key)) {
   when (T::class) {
      String::class -> getString(key, null)
      Boolean::class -> getBoolean(key, false)
      Int::class -> getInt(key, 0)
      Float::class -> getFloat(key, 0f)
      Long::class -> getLong(key, 0)
      else -> null
   } as T?
} else null
