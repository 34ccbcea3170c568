package md.medici.medici.utils.extensions

/**
 * An absent amount counts as zero.
 */
fun Int?.getOrZero(): Int = this ?: 0
