/*
 * Formats a nullable amount in hundredths into money strings, treating null as zero.
 */
@file:JvmName("PriceKt")

package md.medici.medici.data.dto.payment

import java.math.BigDecimal
import md.medici.medici.utils.extensions.orZero

fun Int?.getMoneyFloat() = BigDecimal(orZero).divide(BigDecimal(100)).toFloat()

/**
 * For example, 1250 gives "12.50" and 1200 gives "12".
 */
fun Int?.getMoneyString() = if (orZero % 100 > 0) getMoneyStringWithCents() else getMoneyStringNoCents()

fun Int?.getMoneyStringWithCents() = "%.2f".format(getMoneyFloat())

fun Int?.getMoneyStringNoCents() = "${(orZero / 100)}"
