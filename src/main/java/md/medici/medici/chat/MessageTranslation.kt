package md.medici.medici.chat

/**
 * Translated text of a chat message together with its translation state.
 */
data class MessageTranslation(
    val text: String,
    val isTranslated: Boolean? = null,
    val inProgress: Boolean = false,
)
