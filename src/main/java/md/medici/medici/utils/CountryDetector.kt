/*
 * Guesses the device's country as a CountryCode by letting the locale country, the SIM country and
 * the network country vote, with a CDMA-specific lookup for the network part. Each source only
 * counts when it is a two-letter code that matches a CountryCode entry after lowercasing.
 */
package md.medici.medici.utils

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.utils.extensions.countryCode
import timber.log.Timber

object CountryDetector {

    /**
     *  With [byLocaleOnly] only the locale is used; otherwise the locale, SIM and
     *  network countries are counted and the most frequent one wins.
     */
    fun getDeviceCountryCode(context: Context, byLocaleOnly: Boolean): CountryCode? {
        // API 24 and up read the first of the configured locales; older versions use the single
        // legacy locale field.
        val locale: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0).country
        } else {
            context.resources.configuration.locale.country
        }
        if (byLocaleOnly) return locale.countryCode
        val map = HashMap<CountryCode, Int>()
        if (!locale.isNullOrEmpty() && locale.length == 2) {
            incrementCountryCode(map, locale.lowercase())
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)
                as? TelephonyManager
        if (telephonyManager != null) {
            val simCountryIso = telephonyManager.simCountryIso
            if (!simCountryIso.isNullOrEmpty() && simCountryIso.length == 2) {
                incrementCountryCode(map, simCountryIso.lowercase())
            }
            var networkCountryIso = if (telephonyManager.phoneType ==
                TelephonyManager.PHONE_TYPE_CDMA
            ) {
                getCdmaCountryIso()
            } else {
                telephonyManager.networkCountryIso
            }
            if (!networkCountryIso.isNullOrEmpty() && networkCountryIso.length == 2) {
                incrementCountryCode(map, networkCountryIso.lowercase())
            }
        }
        // With no valid source the result falls back to US. For example, locale de, SIM fr and
        // network fr give fr two votes against one for de, so fr wins when both exist as
        // CountryCode entries.
        return (map.entries.maxByOrNull { it.value })?.key ?: CountryCode.US
    }

    private fun incrementCountryCode(map: MutableMap<CountryCode, Int>, code: String) {
        // Codes that match no CountryCode entry are dropped without a vote.
        CountryCode.values().find { it.code == code }?.let { countryCode ->
            val count = (map[countryCode] ?: 0) + 1
            map[countryCode] = count
        }
    }

    @Suppress("PrivateApi")
    private fun getCdmaCountryIso(): String? {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val operator = get.invoke(c, "ro.cdma.home.operator.numeric") as String
            // Values of two characters or fewer give null. A non-numeric prefix or a failed
            // reflective call throws and ends in the catch, which also returns null.
            val mcc = if (operator.length > 2) operator else null
            when (mcc?.substring(0, 3)?.toInt()) {
                310, 311, 312, 316 -> "US"
                330 -> "PR"
                460 -> "CN"
                414 -> "MM"
                204 -> "NL"
                283 -> "AM"
                232 -> "AT"
                619 -> "SL"
                450 -> "KR"
                634 -> "SD"
                247 -> "LV"
                262 -> "DE"
                434 -> "UZ"
                255 -> "UA"
                455 -> "MO"
                null -> null
                else -> {
                    Timber.e("Unregistered operator: $operator")
                    null
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
