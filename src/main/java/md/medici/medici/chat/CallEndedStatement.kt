package md.medici.medici.chat

import md.medici.medici.R
import md.medici.medici.data.dto.CallEndedReason

data class CallEndedStatement(
    val by: CallEndedBy,
    val reason: CallEndedReason
) {
    /**
     * A string resource id; every reason paired with each side maps to its own message.
     */
    val displayText = when (reason) {
        CallEndedReason.ENDED -> {
            if (by == CallEndedBy.ME)
                R.string.call_ended_by_me
            else
                R.string.call_ended_by_others
        }
        CallEndedReason.DECLINED -> {
            if (by == CallEndedBy.ME)
                R.string.call_declined_by_me
            else
                R.string.call_declined_by_others
        }
        CallEndedReason.MISSED -> {
            if (by == CallEndedBy.ME)
                R.string.call_missed_by_me
            else
                R.string.call_missed_by_others
        }
    }
}
