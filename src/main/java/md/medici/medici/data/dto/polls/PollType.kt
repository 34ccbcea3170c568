package md.medici.medici.data.dto.polls

/** A poll, sent in the path by its name. */
enum class PollType {
    /**
     * The name goes in the path, so renaming the constant changes the poll.
     */
    PR_GOALS
}
