package md.medici.medici.data.dto

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import md.medici.medici.R
import md.medici.medici.utils.extensions.getAsLanguage
import md.medici.medici.utils.extensions.toJavaDisplayName
import timber.log.Timber

/**
 * Enum for all known languages. Entries ending in "_ALT" plus a digit are alternate tags of a
 * primary language.
 */
@Serializable
enum class Language(val customName: Int = 0) {
    @SerialName("en")
    EN,

    /**
     * Alternate tags let differently spelled server tags decode to constants that share one
     * primary.
     */
    @SerialName("en-US")
    EN_ALT1,

    @SerialName("en-ZA")
    EN_ALT2,

    @SerialName("es")
    ES,

    @SerialName("es-ES")
    ES_ALT1,

    @SerialName("af")
    AF,

    @SerialName("fr")
    FR,

    @SerialName("tl")
    TL,

    @SerialName("de")
    DE,

    @SerialName("ar")
    AR,

    @SerialName("ru")
    RU,

    @SerialName("it")
    IT,

    @SerialName("hi")
    HI,

    @SerialName("bn")
    BN,

    /**
     * A nonzero customName is a string resource for the label; zero means none was given.
     */
    @SerialName("zh-CN")
    ZH(R.string.language_chinese_simplified),

    @SerialName("zh")
    ZH_ALT1,

    @SerialName("zh-cn")
    ZH_ALT2,

    @SerialName("zh-TW")
    ZH_TW(R.string.language_chinese_traditional),

    @SerialName("zh-tw")
    ZH_TW_ALT1,

    @SerialName("ur")
    UR,

    @SerialName("pl")
    PL,

    @SerialName("vi")
    VI,

    @SerialName("ja")
    JA,

    @SerialName("ko")
    KO,

    @SerialName("km")
    KM,

    @SerialName("hmn")
    HMN,

    @SerialName("th")
    TH,

    @SerialName("my")
    MY,

    @SerialName("id")
    ID,

    @SerialName("xh")
    XH,

    @SerialName("zu")
    ZU,

    @SerialName("hy")
    HY,

    @SerialName("cs")
    CS,

    @SerialName("da")
    DA,

    @SerialName("nl")
    NL,

    @SerialName("eo")
    EO,

    @SerialName("fi")
    FI,

    @SerialName("ka")
    KA,

    @SerialName("el")
    EL,

    @SerialName("ms")
    MS,

    @SerialName("ku")
    KU(R.string.language_kurdish),

    @SerialName("nb")
    NB(R.string.language_norwegian),

    @SerialName("nn")
    NB_ALT1,

    @SerialName("fa")
    FA,

    @SerialName("pt")
    PT,

    @SerialName("ro")
    RO,

    @SerialName("sv")
    SV,

    @SerialName("tr")
    TR;

    /** If this language is an alternative, this returns the primary language it branches from. */
    val primary by lazy {
        // Stripping "_ALT" and its digit must leave an existing constant name, e.g. ZH_TW_ALT1
        // becomes ZH_TW; otherwise valueOf throws IllegalArgumentException.
        if (isAlternative)
            Language.valueOf(name.replace(alternateRegex, "")) else this
    }

    /** True if [Language] is alternate of another */
    val isAlternative get() = name.contains(alternateRegex)

    /** True if the app is able to support this [Language] */
    val isSupported get() = this in supportedLanguages

    /**
     * supportedLanguages refers to every constant and to the enum's serializer, so it is built on first
     * use, after the class is initialised; lazy primary avoids the regex being touched during enum construction.
     */
    companion object {
        /** Regex for all alternate [Language]s ("_ALT" followed by a single digit) */
        private val alternateRegex = Regex("_ALT[0-9]")

        /** All [Language]s that are alternates */
        val alternatives = values().filter(Language::isAlternative)

        /** All [Language]s with a non-empty Java display name, sorted by that name. */
        val supportedLanguages by lazy { values().filter {
            // A language whose display name lookup throws is logged and left out of the supported
            // list instead of failing class initialization.
            try {
                it.toJavaDisplayName.isNotEmpty()
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
        }.sortedBy(Language::toJavaDisplayName) }

        /** Returns device default [Language] or fallback option for if that's not supported. */
        val deviceOrDefault: Language get() {
            var out: Language? = null
            val default = Locale.getDefault()
            // The full device tag, such as "en-ZA", is mapped to a constant and then reduced to
            // its primary, so alternates count as supported through their primary.
            val deviceLanguage = default.toLanguageTag().getAsLanguage()
            if (deviceLanguage.primary.isSupported) out = deviceLanguage.primary
            // EN is the fallback when the primary of the device language has no display name.
            return out ?: EN
        }
    }
}
