package md.medici.medici.data.dto

import android.content.Context
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Countries the app works in; [code] is the lower-case ISO code the server uses.
 */
@Serializable
enum class CountryCode(val code: String) {
    @SerialName("us")
    US("us"),

    @SerialName("za")
    ZA("za"),

    @SerialName("na")
    NA("na");

    companion object {
        /** The country of the device locale, or US when it is not one of these. */
        fun from(context: Context): CountryCode {
            val country = context.resources.configuration.locales.get(0).country.lowercase(Locale.ENGLISH)
            return values().firstOrNull { it.code == country } ?: US
        }
    }
}
