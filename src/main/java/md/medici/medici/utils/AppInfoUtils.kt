/*
 * Top-level helpers report the runtime environment. Test frameworks are detected by whether their
 * classes load, and the emulator by the build fingerprint. Airplane mode and Test Lab are read
 * from system settings. The build flavor comes from fixed string comparisons, which ifProvider and
 * ifPatient use to decide whether to run an action.
 */
package md.medici.medici.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import md.medici.medici.R

/**
 * Checked lazily, once per process. A class that fails to load or initialize counts as absent.
 */
private val espresso: Boolean by lazy {
    try {
        Class.forName("androidx.test.espresso.Espresso")
        true
    } catch (e: ClassNotFoundException) {
        false
    } catch (e: ExceptionInInitializerError) {
        false
    }
}

private val robolectric: Boolean by lazy {
    try {
        Class.forName("org.robolectric.RobolectricTestRunner")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}

private val emulator: Boolean by lazy {
    Build.FINGERPRINT.contains("generic")
}

fun isEspresso() = espresso
fun isRobolectric() = robolectric
fun isEmulator() = emulator

fun isAirplaneMode(context: Context) =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

fun isProduction() = "prod" == "prod"

fun isPatient() = "practitioners" == "patients"

fun isProvider() = "practitioners" == "practitioners"

fun ifProvider(action: () -> Unit) {
    if (isProvider()) {
        action()
    }
}

fun ifPatient(action: () -> Unit) {
    if (isPatient()) {
        action()
    }
}

/**
 * Production shows the plain version name; other builds add a number in parentheses.
 */
fun versionName(context: Context): String =
        context.getString(R.string.version_x, if (isProduction()) "2.1.3" else "2.1.3 (1806004321)")

fun isTestLab(context: Context) =
        "true" == Settings.System.getString(context.contentResolver, "firebase.test.lab")
