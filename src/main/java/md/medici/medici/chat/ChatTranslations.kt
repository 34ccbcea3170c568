/*
 * Tracks, per message id, which language each chat message is currently shown in, so a message can
 * switch between its original and translated text. displayTranslated and displayOriginal write
 * that map, isTranslationNeeded decides whether a message can be translated at all, and
 * isTranslationDisplayed and getMessageTranslation read the map together with the stored
 * translations and the auto-translate setting. Entries stay until resetTranslations clears them.
 */
package md.medici.medici.chat

import javax.inject.Inject

import md.medici.medici.data.dto.Language
import md.medici.medici.data.dto.chat.ChatMessage
import md.medici.medici.data.dto.chat.ChatMessageContentType
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.storage.AppDataStorage

class ChatTranslations @Inject constructor(
    private val appDataStorage: AppDataStorage,
    private val profileModel: ProfileModel
) {
    // message id -> language
    private val messageLanguageMap = HashMap<String, Language>()

    fun displayTranslated(message: ChatMessage, userLanguage: Language) {
        message.message.msgId?.let { msgId ->
            messageLanguageMap[msgId] = userLanguage
        }
    }

    /**
     * Stores the message's own language instead of removing the entry, so auto-translate in
     * getMessageTranslation does not switch the message back; only a message with no known
     * language is removed.
     */
    fun displayOriginal(message: ChatMessage) {
        message.message.msgId?.let { msgId ->
            val msgLanguage = message.message.content.language
            if (msgLanguage != null) {
                messageLanguageMap[msgId] = msgLanguage
            } else {
                messageLanguageMap.remove(msgId)
            }
        }
    }

    fun isTranslationNeeded(message: ChatMessage, userLanguage: Language): Boolean {
        val content = message.message.content
        // The content's userUid wins over the message's userId; the user's own messages never need
        // translation.
        val isOwner = (content.userUid ?: message.userId) == appDataStorage.userId
        return !isOwner
                && content.type == ChatMessageContentType.TEXT
                && content.language != null
                && content.language != userLanguage
    }

    fun isTranslationDisplayed(message: ChatMessage, userLanguage: Language): Boolean {
        if (!isTranslationNeeded(message, userLanguage)) return false
        val displayedLanguage = messageLanguageMap[message.message.msgId]
        return displayedLanguage != null && displayedLanguage == userLanguage
    }

    fun getMessageTranslation(message: ChatMessage, userLanguage: Language): MessageTranslation {
        val content = message.message.content
        val rawText = content.text
        // Messages without text yield an empty, untranslated result.
        if (rawText == null) return MessageTranslation("", isTranslated = false)

        if (!isTranslationNeeded(message, userLanguage)) return MessageTranslation(rawText)

        val msgId = message.message.msgId
        if (msgId == null) return MessageTranslation(rawText, isTranslated = false)

        // Auto-translate only fills a missing entry: after displayOriginal the stored source
        // language keeps the original shown, e.g. a French message viewed in English with
        // auto-translate on stays French.
        var translateTo = messageLanguageMap[msgId]
        if (translateTo == null && profileModel.autoTranslateOptional == true) {
            messageLanguageMap[msgId] = userLanguage
            translateTo = userLanguage
        }

        // After auto-translate has stored the user's language, isTranslationDisplayed reads it
        // back as true.
        return if (!isTranslationDisplayed(message, userLanguage) || translateTo == null)
            MessageTranslation(rawText, isTranslated = false)
        else
            getTranslatedText(message, translateTo)?.let {
                MessageTranslation(text = it, isTranslated = true)
            } ?: let {
                // Retry is offered only for a supported target language that has no recorded
                // translation error; otherwise the translate action is hidden.
                val shouldOfferRetry = translateTo.isSupported && content.translationError == null
                MessageTranslation(text = rawText, isTranslated = if (shouldOfferRetry) false else null)
            }
    }

    fun getTranslatedText(message: ChatMessage, language: Language): String? {
        // Passing the target language as the user language returns null for own, non-text or
        // same-language messages.
        if (!isTranslationNeeded(message, language)) return null
        return message.message.content.translations
            ?.firstOrNull { it.language == language }?.text
    }

    fun resetTranslations() {
        messageLanguageMap.clear()
    }
}
