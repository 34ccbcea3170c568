package md.medici.medici.chat

/**
 * Says which side performed the end action relative to the current user.
 */
enum class CallEndedBy {
    ME, OTHERS
}
