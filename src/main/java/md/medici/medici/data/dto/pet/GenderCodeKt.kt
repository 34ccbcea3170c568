/*
 * Maps each gender code to a display string resource; the exhaustive when needs a branch for any
 * new value.
 */
@file:JvmName("GenderCodeKt")

package md.medici.medici.data.dto.pet

import md.medici.medici.R

val GenderCode.textRes
    get() = when (this) {
        GenderCode.FEMALE -> R.string.female
        GenderCode.SPAYED_FEMALE -> R.string.spayed_female
        GenderCode.MALE -> R.string.male
        GenderCode.NEUTERED_MALE -> R.string.neutered_male
        // UNKNOWN is shown with the other label.
        GenderCode.UNKNOWN -> R.string.other
    }
