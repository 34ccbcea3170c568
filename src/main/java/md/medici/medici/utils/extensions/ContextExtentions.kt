/*
 * Context helpers for price and credit text, theme colours, vibration, resource URIs and intents
 * that open companion apps, the store or a browser. Price helpers fill string resources, use the
 * USD symbol when no symbol is given, and format amounts through getMoneyString or
 * getMoneyStringWithCents. Companion-app intents try a launch intent first and fall back to store
 * intents, which are kept only if some activity can handle them. getDeviceBrowserIntent weighs
 * enabled Chrome and Firefox packages against the device's default web handler.
 */
package md.medici.medici.utils.extensions

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue

import md.medici.medici.R
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.getMoneyString
import md.medici.medici.data.dto.payment.getMoneyStringWithCents
import md.medici.medici.utils.isProduction
import md.medici.medici.utils.isPatient
import md.medici.medici.utils.isProvider

/**
 * Providers get null for a free consultation, while patients get the no-charge text. Every other
 * case shows the payment price, or gets null when there is no payment or its price is not above
 * zero. The formatted flag picks currency-and-amount text over per-consult text.
 */
fun Context.getConsultationPrice(consultation: Consultation, formatted: Boolean): String? {
    return if (!(isProvider() && consultation.isFree())) {
        if (isPatient() && consultation.isFree()) {
            getString(R.string.no_charge)
        } else {
            consultation.payment
                ?.takeIf { it.price > 0 }
                ?.let {
                    val currency = it.currency.symbol
                    val price = it.price
                    if (formatted) {
                        getPriceFormatted(currency, price)
                    } else {
                        getPricePerConsult(currency, price)
                    }
                }
        }
    } else {
        null
    }
}

fun Context.getPricePerConsult(symbol: String?, amount: Int): String {
    return getString(R.string.price_per_consult, symbol ?: Currency.USD.symbol, amount.getMoneyString())
}

fun Context.getPriceFormatted(symbol: String?, amount: Int): String {
    return getString(R.string.currency_and_amount, symbol ?: Currency.USD.symbol, amount.getMoneyString())
}

/**
 * This overload takes the symbol straight from the Price with no USD fallback, and the amount
 * passes through orZero before formatting.
 */
fun Context.getPriceFormatted(price: Price): String {
    return getString(R.string.currency_and_amount, price.currency.symbol, price.amount.orZero.getMoneyString())
}

fun Context.getPriceWithCentsFormatted(symbol: String?, amount: Int): String {
    return getString(
            R.string.currency_and_amount,
            symbol ?: Currency.USD.symbol,
            amount.getMoneyStringWithCents())
}

fun Context.getCreditAmount(symbol: String?, amount: Int): String {
    return getString(R.string.benefit_credit_amount, symbol ?: Currency.USD.symbol, amount.getMoneyString())
}

/**
 * Theme references are followed (resolveRefs true) and the raw data field is returned; this is a
 * colour only when the attribute resolves to one, and it stays 0 if nothing resolves.
 */
fun Context.getColorFromAttr(attrColor: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attrColor, typedValue, true)
    return typedValue.data
}

fun Context.vibrate(millis: Long = 250) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    // VibrationEffect exists from API 26 (O); older devices take the millisecond overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(millis)
    }
}

fun Context.mediciAppIntent(appPackage: String): Intent? {
    // Non-production builds target the package with a .dev suffix, e.g. com.medici becomes
    // com.medici.dev.
    val appPackageName = when {
        isProduction() -> appPackage
        else -> "$appPackage.dev"
    }
    // When no launch intent exists, the store intent is built from the suffix-free package name.
    return packageManager.getLaunchIntentForPackage(appPackageName)
            ?: playStoreIntent(appPackage)
}

fun Context.playStoreIntent(
        appPackage: String = "com.medici.practitioner".removeSuffix(".dev")
): Intent? {
    // The market scheme is tried first, then the web store page; the result is null when neither
    // resolves to an activity.
    return Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackage"))
            .addFlags()
            .takeIf { it.canStart(packageManager) }
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackage"))
                    .addFlags()
                    .takeIf { it.canStart(packageManager) }
}

fun Context.getResourceUri(resourceId: Int): Uri {
    return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(packageName)
            .path("$resourceId")
            .build()
}

fun Context.getPaAppIntent(): Intent? {
    return mediciAppIntent("com.medici")
}

fun Context.getPrAppIntent(): Intent? {
    return mediciAppIntent("com.medici.practitioner")
}

fun Context.getDeviceBrowserIntent(uri: Uri, preferChromeOrFirefox: Boolean = true): Intent? {
    val preferredBrowserPackages = listOf("com.android.chrome", "org.mozilla.firefox", "org.mozilla.firefox.App")
    val installedPreferredBrowsers = mutableListOf<String>()

    // Only installed and enabled packages are collected, kept in list order. With
    // preferChromeOrFirefox false the list stays empty and only the default-handler lookup
    // decides.
    if (preferChromeOrFirefox) {
        preferredBrowserPackages.forEach { packageName ->
            try {
                val appInfo = packageManager.getApplicationInfo(packageName, 0)
                if (appInfo.enabled) installedPreferredBrowsers.add(packageName)
            } catch (ex: PackageManager.NameNotFoundException) {
                // browser is not installed
            }
        }
    }

    // When exactly one preferred browser is found, it is used without querying the default
    // handler.
    if (installedPreferredBrowsers.size == 1) {
        return getBrowserIntentFromPackageName(this, installedPreferredBrowsers.first(), uri)
    }

    // This asks which activities handle a plain https link and takes the first one whose package
    // name does not contain medici.
    val queryIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://clinic.example"))
    val browserQueryResults = packageManager.queryIntentActivities(queryIntent, PackageManager.MATCH_DEFAULT_ONLY)
    // exclude medici apps if present in results
    val deviceDefaultBrowser = browserQueryResults.firstOrNull {
        it?.activityInfo?.packageName?.contains("medici") == false
    }

    return when {
        // When two or more preferred browsers exist, the default handler is used only if it is one
        // of them. Otherwise, including when there is no default handler, the first one found is
        // used, which means Chrome before Firefox given the list order.
        installedPreferredBrowsers.size >= 2 -> {
            // always prefer preferred browser if present
            if (deviceDefaultBrowser != null &&
                    installedPreferredBrowsers.contains(deviceDefaultBrowser.activityInfo.applicationInfo.packageName)
            ) {
                getBrowserIntentFromPackageName(
                        this,
                        deviceDefaultBrowser.activityInfo.applicationInfo.packageName,
                        uri
                )
            } else {
                // use Chrome as default browser if present otherwise use firefox
                getBrowserIntentFromPackageName(this, installedPreferredBrowsers.first(), uri)
            }.takeIf { deviceDefaultBrowser != null } ?: getBrowserIntentFromPackageName(
                    this,
                    installedPreferredBrowsers.first(),
                    uri
            )
        }
        // No preferred browser is installed at this point, so the default handler is used, or null
        // is returned when there is none.
        deviceDefaultBrowser != null -> getBrowserIntentFromPackageName(
                this,
                deviceDefaultBrowser.activityInfo.applicationInfo.packageName,
                uri
        )
        else -> null
    }
}

/**
 * setPackage confines resolution to that one package, so no app chooser is involved.
 */
private fun getBrowserIntentFromPackageName(context: Context, packageName: String, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW).apply {
            data = uri
            setPackage(packageName)
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        }

/**
 * This is true when at least one activity resolves the intent with no query flags.
 */
private fun Intent.canStart(packageManager: PackageManager) =
        packageManager.queryIntentActivities(this, 0).isNotEmpty()

/**
 * This private extension shares the name of Intent.addFlags and applies new-task,
 * reset-task-if-needed and clear-top together. The new-task flag lets the intent start from a
 * non-Activity Context.
 */
private fun Intent.addFlags() = addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
)
