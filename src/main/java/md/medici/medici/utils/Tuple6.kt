/*
 * Serializable data class holding six values of independent covariant types.
 */
package md.medici.medici.utils

import java.io.Serializable

data class Tuple6<out A, out B, out C, out D, out E, out F>(
		val first: A,
		val second: B,
		val third: C,
		val fourth: D,
		val fifth: E,
		val sixth: F
) : Serializable
