package md.medici.medici.utils.extensions

import java.util.Objects
import java.util.Optional

val <T> Optional<T>.value: T?
    get() {
        return if (this.isPresent) this.get() else null
    }

fun <U, T : Any> Optional<U>.mapNullable(mapper: (U) -> T?): Optional<T> {
    Objects.requireNonNull(mapper)
    return if (!isPresent) {
        Optional.empty()
    } else {
        // A null result from mapper yields an empty Optional instead of throwing.
        Optional.ofNullable(mapper(this.get()))
    }
}
