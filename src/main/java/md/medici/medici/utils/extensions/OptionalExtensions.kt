package md.medici.medici.utils.extensions

import java.util.Objects
import java.util.Optional

val <T> Optional<T>.value: T?
    get() {
        return if (this.isPresent) this.get() else null
    }

/**
 * The casts keep T as the callers declare it (Kotlin reads Optional's element as non-null).
 */
@Suppress("UNCHECKED_CAST")
fun <U, T> Optional<U>.mapNullable(mapper: (U) -> T?): Optional<T> {
    Objects.requireNonNull(mapper)
    return if (!isPresent) {
        Optional.empty<Any>() as Optional<T>
    } else {
        // A null result from mapper yields an empty Optional instead of throwing.
        Optional.ofNullable(mapper(this.get())) as Optional<T>
    }
}
