/*
 * Converts enums to and from their serialized names with kotlinx.serialization JSON, stripping or
 * adding the quotes that a JSON string carries.
 */
package md.medici.medici.utils.extensions

import java.lang.reflect.Type

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

import timber.log.Timber

inline fun <reified E : Enum<E>> E.asString(): String {
    return Json.encodeToString(this).removeSurrounding("\"")
}

/**
 * This non-reified variant looks up the serializer from a runtime Type, for callers that do not
 * have the reified enum type.
 */
fun <E : Enum<*>> E.asString(type: Type): String {
    return Json.encodeToString(serializer(type), this).removeSurrounding("\"")
}

inline fun <reified E : Enum<E>> String.asEnum(): E? {
    return try {
        // Enum values are encoded as JSON strings, so the raw value is quoted before decoding
        Json.decodeFromString<E>("\"${this}\"")
    } catch (e: Exception) {
        // Unknown names are logged and mapped to null instead of throwing.
        Timber.e(e, "cannot find enum for $this")
        null
    }
}
