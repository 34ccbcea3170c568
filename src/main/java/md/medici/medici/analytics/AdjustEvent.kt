/*
 * Analytics events, each paired with a string resource id that holds its token.
 */
package md.medici.medici.analytics

import md.medici.medici.R

enum class AdjustEvent(val token: Int) {
    REGISTERED(R.string.adjust_registered),
    CONSULTATION_COMPLETED(R.string.adjust_consultation_completed),
    MESSAGE_SENT(R.string.adjust_message_sent)
}
