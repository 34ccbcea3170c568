/*
 * dayId comes from dayStartEpochSecond of the instant, and is null when there is no instant.
 */
package md.medici.medici.utils

import java.time.Instant

import md.medici.medici.utils.extensions.time.dayStartEpochSecond

interface HasInstant {
    val instant: Instant?

    val dayId
        get() = instant?.dayStartEpochSecond
}
