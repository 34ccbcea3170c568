package md.medici.medici.utils

import java.io.Serializable

/**
 * Eight-value data class, Serializable so it can be stored in a Bundle.
 */
data class Tuple8<out A, out B, out C, out D, out E, out F, out G, out H>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F,
    val seventh: G,
    val eighth: H
) : Serializable
