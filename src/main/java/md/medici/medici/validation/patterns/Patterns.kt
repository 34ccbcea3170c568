package md.medici.medici.validation.patterns

import java.util.regex.Pattern

/**
 * Whole-value patterns for the rules and input filters; callers use matcher(value).matches().
 */
object Patterns {
    val EMAIL_PATTERN: Pattern = android.util.Patterns.EMAIL_ADDRESS

    /**
     * Android's PHONE pattern is loose: even with matches() it accepts spaces, dashes, dots,
     * parentheses and a leading plus.
     */
    val PHONE: Pattern = android.util.Patterns.PHONE

    /** US social security number as SsnFormatWatcher writes it: XXX-XX-XXXX. */
    val SSN_PATTERN: Pattern = Pattern.compile("\\d{3}-\\d{2}-\\d{4}")

    /** National Provider Identifier: ten digits. */
    val NPI_NUMBER_PATTERN: Pattern = Pattern.compile("\\d{10}")

    /** A whole amount of at most [digits] digits. */
    fun currencyLimit(digits: Int): Pattern = Pattern.compile("\\d{1,$digits}")
}
