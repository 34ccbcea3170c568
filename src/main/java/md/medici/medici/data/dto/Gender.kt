package md.medici.medici.data.dto

import androidx.annotation.StringRes
import md.medici.medici.R

/**
 * Sent as a number through GenderSerializer (0 male, 1 female).
 */
enum class Gender(@StringRes val textRes: Int) {
    /**
     * textRes is the label shown for the gender, not the value sent.
     */
    MALE(R.string.male),
    FEMALE(R.string.female)
}
