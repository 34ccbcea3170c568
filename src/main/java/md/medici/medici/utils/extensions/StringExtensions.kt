/*
 * Extension helpers that turn raw strings into display-ready values. Phone numbers are formatted
 * by trying a PhoneConverter for each country, and language codes are resolved to a Language
 * through its JSON serial names and java.util.Locale. Plain text is wrapped in a SpannableString
 * with bold, underline, badge or image spans. Each span helper builds a new SpannableString and
 * sets spans at character offsets computed from the receiver, so any separators or placeholder
 * text inserted must stay in step with those offsets. Nothing here keeps state between calls.
 */
package md.medici.medici.utils.extensions

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import java.text.ParseException
import java.time.format.DateTimeParseException
import java.util.Locale

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import md.medici.medici.R
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Language
import md.medici.medici.utils.CenteredImageSpan
import md.medici.medici.utils.RoundedBackgroundSpan
import md.medici.medici.utils.converters.PhoneConverter
import md.medici.medici.utils.extensions.time.DATE_ISO_FORMAT

import timber.log.Timber

@Suppress("unused")
fun String.chunked(size: Int): List<String> {
    // The count is a ceiling division, so a short last piece is kept: "abcde" with size 2 gives (5
    // + 1) / 2 = 3 pieces, "ab", "cd" and "e". A size of zero throws ArithmeticException from the
    // division.
    return (0 until (length + size - 1) / size).map { substring(it * size).take(size) }
}

fun String.formatPhone(context: Context) = run {
    // The context's own country is tried first, then every other one
    val contextCountryCode = CountryCode.from(context)
    val countryCodes = listOf(contextCountryCode) + CountryCode.values().filter { it != contextCountryCode }
    // The first converter returning non-null wins; if no country's converter accepts the string,
    // the input is returned unchanged.
    countryCodes.firstNotNullOfOrNull { countryCode ->
        PhoneConverter(countryCode).convert(this)
    } ?: this
}

fun String.clearMobileNumber(): String {
    // Only dashes, parentheses and spaces are stripped, so other characters such as a leading plus
    // sign are kept: "+1 (555) 123-45" becomes "+155512345".
    return this.replace("-", "")
        .replace("(", "")
        .replace(")", "")
        .replace(" ", "")
}

fun String.clearDoctorName(): String {
    // Each prefix is removed case-insensitively wherever it occurs, not only at the start, and
    // only when followed by a space, so "dr. Ann" becomes "Ann".
    return this.replace("Dr. ", "", true)
        .replace("Dr2 ", "", true)
        .replace("Mr. ", "", true)
        .replace("Mrs. ", "", true)
        .replace("Ms. ", "", true)
}

fun String.isDate(): Boolean {
    // Any successful parse counts as a date; only the two parse exception types yield false, and
    // any other exception still propagates to the caller.
    return try {
        DATE_ISO_FORMAT.parse(this)
        true
    } catch (e: ParseException) {
        false
    } catch (e: DateTimeParseException) {
        false
    }
}

fun String?.getAsLanguage(): Language {
    // A null receiver, or a value that matches neither as a serial name nor as a language tag,
    // resolves to Language.EN.
    val language = this?.let {
        val fromLanguageName = try {
            // Wrapping the value in quotes makes it a JSON string, so it matches a Language by its
            // serialized name; a failure is logged and treated as no match.
            Json.decodeFromString<Language?>("\"$it\"")
        } catch (e: Exception) {
            Timber.e(e, "cannot find enum for $this")
            null
        }
        val primaryLanguage = fromLanguageName?.primary
        if (primaryLanguage == null) {
            // This is the fallback for full tags: "en-US" yields the language "en", which is then
            // decoded the same way.
            val languageFromLanguageTag: Locale = Locale.forLanguageTag(it)
            val isoLanguage = languageFromLanguageTag.language
            try {
                Json.decodeFromString<Language?>("\"$isoLanguage\"")
            } catch (e: Exception) {
                Timber.e(e, "cannot find enum for $isoLanguage")
                null
            }?.primary
        } else primaryLanguage
    } ?: Language.EN
    return language
}

val Language.toJavaDisplayName: String
    get() {
        // Encoding primary and stripping the quotes recovers its serial name, which is then used
        // as a language tag; a tag such as "de" displays as "German" in English.
        val languageString = Json.encodeToString(this.primary).removeSurrounding("\"")
        val javaLanguage = Locale.forLanguageTag(languageString).getDisplayName(Locale.ENGLISH)
        return javaLanguage
    }

fun Language.toDisplayName(context: Context): String {
    val language = this.primary
    // A customName of 0 means there is no string resource, so the English Locale name is used in
    // place of a localized one.
    val displayName = if (language.customName == 0) language.toJavaDisplayName
    else context.getString(language.customName)
    return displayName
}

fun String.withBoldSubstring(substring: String): SpannableString {
    return with(SpannableString(this)) {
        // Only the first occurrence is bolded; if the substring is absent, the text comes back
        // without spans. For "Hi Bob" and "Bob" the span covers 3 until 6.
        val startSubstring = indexOf(substring)
        if (startSubstring > -1) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val endSubstring = startSubstring + substring.length
            setSpan(boldSpan, startSubstring, endSubstring, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return@with this
    }
}

fun String.boldBefore(substring: String): SpannableString {
    return with(SpannableString(this)) {
        val startSubstring = indexOf(substring)
        if (startSubstring > -1) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            // This bolds everything before the first occurrence, not the substring itself; for
            // "Name: x" and ":" that is offsets 0 until 4.
            setSpan(boldSpan, 0, startSubstring, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return@with this
    }
}

fun String.bold(): SpannableString {
    val spannable = SpannableString(this)
    // Empty text gets no span.
    if (this.isNotEmpty()) {
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            this.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
    }
    return spannable
}

fun String.withUnderlinedSubstring(substring: String): SpannableString {
    return with(SpannableString(this)) {
        // The offsets work as in withBoldSubstring, so only the first occurrence is underlined.
        val startSubstring = indexOf(substring)
        if (startSubstring > -1) {
            val underlineSpan = UnderlineSpan()
            val endSubstring = startSubstring + substring.length
            setSpan(underlineSpan, startSubstring, endSubstring, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return@with this
    }
}

fun String.withSmsBadge(context: Context): SpannableString {
    val smsLabel = context.getString(R.string.sms)
    val formatString = "$this $smsLabel"
    val smsBadge = SpannableString(formatString)
    val smsBadgeBackgroundColor = ContextCompat.getColor(context, R.color.white_16)
    val smsBadgePaddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.dp_4)
    val smsBadgePaddingVertical = context.resources.getDimensionPixelSize(R.dimen.dp_5)
    // The span starts after the joining space and so covers only the label: "Call" with the label
    // "SMS" gives "Call SMS" and offsets 5 until 8.
    smsBadge.setSpan(
        RoundedBackgroundSpan(
            smsBadgeBackgroundColor,
            Color.WHITE,
            0,
            smsBadgePaddingHorizontal,
            smsBadgePaddingVertical
        ),
        this.length + 1,
        formatString.length,
        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )

    return smsBadge
}

fun String.badged(context: Context): SpannableString {
    // The trailing space lies outside the span set below, which covers only the original text from
    // 0 until length.
    val badge = SpannableString("$this ")
    val primaryBadgeTextColor = ContextCompat.getColor(context, R.color.white)

    val secondaryBadgeBackgroundColor = ContextCompat.getColor(context, R.color.midGray)
    val secondaryBadgePaddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.dp_4)
    val secondaryBadgePaddingVertical = context.resources.getDimensionPixelSize(R.dimen.dp_5)

    badge.setSpan(
        RoundedBackgroundSpan(
            primaryBadgeTextColor,
            secondaryBadgeBackgroundColor,
            0,
            secondaryBadgePaddingHorizontal,
            secondaryBadgePaddingVertical
        ),
        0,
        this.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )

    return badge
}

fun String.appendedIcon(context: Context, @DrawableRes icon: Int): Spannable {
    // The drawable id's decimal digits serve as placeholder text, and the image span covers
    // exactly those digits, so the icon is drawn before the text with one space between them.
    return SpannableString("$icon $this").apply {
        CenteredImageSpan(context, icon)
            .also { image ->
                setSpan(image, 0, icon.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
    }
}

fun String.plusIcon(context: Context, @DrawableRes icon: Int): Spannable {
    // The placeholder digits follow the text and a space, so the span starts at length + 1; for
    // "Go" and an id with 10 digits it covers 3 until 13.
    return SpannableString("$this $icon").apply {
        CenteredImageSpan(context, icon)
            .also { image ->
                setSpan(
                    image,
                    this@plusIcon.length + 1,
                    this@plusIcon.length + 1 + icon.toString().length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
    }
}

fun String?.takeIfNotEmpty(): String? {
    // Both null and "" map to null.
    return if (!isNullOrEmpty()) this else null
}

fun String.permissionName(context: Context): String {
    // Paired permissions, such as fine and coarse location, share one label; any other string is
    // returned as it is.
    return when (this) {
        Manifest.permission.RECORD_AUDIO -> context.getString(R.string.permission_mic)
        Manifest.permission.CAMERA -> context.getString(R.string.permission_camera)
        Manifest.permission.READ_CONTACTS -> context.getString(R.string.permission_contacts)
        Manifest.permission.WRITE_CONTACTS -> context.getString(R.string.permission_contacts)
        Manifest.permission.ACCESS_FINE_LOCATION -> context.getString(R.string.permission_location)
        Manifest.permission.ACCESS_COARSE_LOCATION -> context.getString(R.string.permission_location)
        Manifest.permission.WRITE_EXTERNAL_STORAGE -> context.getString(R.string.permission_storage)
        Manifest.permission.READ_EXTERNAL_STORAGE -> context.getString(R.string.permission_storage)
        else -> this
    }
}

/**
 * "api" becomes "api/", while "api/" is returned unchanged.
 */
fun String.endSlashed(): String = if (!endsWith("/")) "$this/" else this
