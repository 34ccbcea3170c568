package md.medici.medici.utils.extensions

/**
 * Wraps modulo Int.MAX_VALUE: 2147483648 becomes 1.
 */
inline fun Long.toPositiveInt() = (this % Int.MAX_VALUE).toInt()

inline fun uniqueInt() = System.currentTimeMillis().toPositiveInt()

/**
 * Pads single digits and caps at 12: 7 gives "07" and 15 gives "12".
 */
fun Int.toExpirationMonth() = when {
    this < 10 -> "0$this"
    this > 12 -> "12"
    else -> toString()
}

fun Int.toExpirationYear() = toString().takeLast(2)

val Int?.orZero: Int get() = this ?: 0
