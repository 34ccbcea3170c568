/*
 * Builds amount patterns from a per-currency limit passed to Patterns.currencyLimit. The flexible
 * pattern adds one to the limit, so ZAR's 4 becomes 5.
 */
package md.medici.medici.utils.extensions

import java.util.regex.Pattern

import md.medici.medici.data.dto.Currency
import md.medici.medici.validation.patterns.Patterns

private val Currency.limit: Int
    get() = when (this) {
        Currency.USD,
        Currency.EUR -> 3
        Currency.ZAR,
        Currency.NAD -> 4
    }

val Currency.limitPattern: Pattern
    get() = Patterns.currencyLimit(limit)

val Currency.flexibleLimitPattern: Pattern
    get() = Patterns.currencyLimit(limit + 1)
