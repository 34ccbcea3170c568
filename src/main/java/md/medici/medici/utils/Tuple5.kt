package md.medici.medici.utils

import java.io.Serializable

/**
 * Five-value data class, Serializable so it can be stored in a Bundle.
 */
data class Tuple5<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) : Serializable
