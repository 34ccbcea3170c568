package md.medici.medici

import io.reactivex.Observable

// Debug hook; passes the observable through unchanged
fun <T> Observable<T>.printDebug(tag: String? = null): Observable<T>  {
    // Returns the receiver as is; the tag is ignored.
    return this
}

fun printDebug(tag: String? = null) {
}
