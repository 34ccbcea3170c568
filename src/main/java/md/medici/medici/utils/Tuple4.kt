package md.medici.medici.utils

import java.io.Serializable

/**
 * Four-value data class, Serializable so it can be stored in a Bundle.
 */
data class Tuple4<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable
