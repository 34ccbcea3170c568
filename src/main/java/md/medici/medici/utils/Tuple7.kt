/*
 * Serializable data class holding seven values of independent covariant types, in order.
 */
package md.medici.medici.utils

import java.io.Serializable

data class Tuple7<out A, out B, out C, out D, out E, out F, out G>(
		val first: A,
		val second: B,
		val third: C,
		val fourth: D,
		val fifth: E,
		val sixth: F,
		val seventh: G
) : Serializable
