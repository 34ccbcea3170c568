package md.medici.medici.call

/**
 * States of a call, in the order a call goes through them: CallManager drops an event of one
 * session whose status is not later than the one before it.
 */
enum class CallStatus {
    /**
     * The declaration order is the order a call goes through. A new state must go where a call
     * reaches it, or CallManager drops its events.
     */
    INCOMING,
    OUTGOING,
    CONNECTING,
    IN_PROGRESS,
    /**
     * UNAVAILABLE is neither active nor ended.
     */
    UNAVAILABLE,
    ANSWERED_ON_OTHER_DEVICE,
    MISSED,
    CANCELLED,
    DECLINED,
    ENDED;

    /**
     * Ringing, connecting or talking: the call holds the line.
     */
    val active: Boolean
        get() = this == INCOMING || this == OUTGOING || this == CONNECTING || this == IN_PROGRESS

    /**
     * Over for good; an unavailable call can still be tried again.
     */
    val ended: Boolean
        get() = this == ANSWERED_ON_OTHER_DEVICE || this == MISSED || this == CANCELLED ||
                this == DECLINED || this == ENDED
}
