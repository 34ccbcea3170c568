/*
 * Keeps per-user settings in an Android SharedPreferences file named from the current user id: a
 * cached profile string and a set of one-time UI flags. Setting userId opens that user's file, and
 * every other property reads and writes through it, so userId has to be set first. Until then, or
 * after it is reset to null, getters return null and setters do nothing. clearData removes the
 * profile and then detaches from the file.
 */
package md.medici.medici.data.storage

import android.content.Context
import android.content.SharedPreferences
import md.medici.medici.OpenForTesting

@OpenForTesting
class UserDataStorage(private val context: Context) {

    /**
     * Null whenever userId is null; every accessor uses safe calls on it, so that state needs no
     * separate check.
     */
    private var sharedPreferences: SharedPreferences? = null

    /**
     * The file is reopened only when the id really changes, so setting the same id again costs
     * nothing. Setting null only drops the handle; the old user's file and its values stay on
     * disk.
     */
    var userId: String? = null
        set(value) {
            if (field != value) {
                sharedPreferences = value?.let { id ->
                    context.getSharedPreferences("UserDataStorage-$id", Context.MODE_PRIVATE)
                }
                field = value
            }
        }

    var profile: String?
        get() = sharedPreferences?.getString(PROFILE, null)
        set(value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after a set already sees the new value.
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(PROFILE)
                    else -> putString(PROFILE, value)
                }
                apply()
            }
        }

    /**
     * Each flag has three states: null means the key was never written, which callers can tell
     * apart from a stored false; the contains check is what makes that possible.
     */
    var announcementTooltipShown: Boolean?
        get() = if (sharedPreferences?.contains(ANNOUNCEMENT_TOOLTIP_SHOWN) == true) sharedPreferences?.getBoolean(ANNOUNCEMENT_TOOLTIP_SHOWN, false) else null
        set(value) {
            // Assigning null removes the key, which returns the flag to the never-written state
            // rather than storing false.
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(ANNOUNCEMENT_TOOLTIP_SHOWN)
                    else -> putBoolean(ANNOUNCEMENT_TOOLTIP_SHOWN, value)
                }
                apply()
            }
        }

    var announcementInterstitialShown: Boolean?
        get() = if (sharedPreferences?.contains(ANNOUNCEMENT_INTERSTITIAL_SHOWN) == true) sharedPreferences?.getBoolean(ANNOUNCEMENT_INTERSTITIAL_SHOWN, false) else null
        set(value) {
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(ANNOUNCEMENT_INTERSTITIAL_SHOWN)
                    else -> putBoolean(ANNOUNCEMENT_INTERSTITIAL_SHOWN, value)
                }
                apply()
            }
        }


    var fingerprintInterstitialShown: Boolean?
        get() = if (sharedPreferences?.contains(FINGERPRINT_INTERSTITIAL_SHOWN) == true) sharedPreferences?.getBoolean(FINGERPRINT_INTERSTITIAL_SHOWN, false) else null
        set(value) {
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(FINGERPRINT_INTERSTITIAL_SHOWN)
                    else -> putBoolean(FINGERPRINT_INTERSTITIAL_SHOWN, value)
                }
                apply()
            }
        }

    var customRateBillingFeatureShown: Boolean?
        get() = if (sharedPreferences?.contains(CUSTOM_RATE_BILLING_FEATURE_SHOWN) == true) sharedPreferences?.getBoolean(CUSTOM_RATE_BILLING_FEATURE_SHOWN, false) else null
        set(value) {
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(CUSTOM_RATE_BILLING_FEATURE_SHOWN)
                    else -> putBoolean(CUSTOM_RATE_BILLING_FEATURE_SHOWN, value)
                }
                apply()
            }
        }

    var dobInputPresented: Boolean?
        get() = if (sharedPreferences?.contains(DOB_INPUT_PRESENTED) == true) sharedPreferences?.getBoolean(DOB_INPUT_PRESENTED, false) else null
        set(value) {
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(DOB_INPUT_PRESENTED)
                    else -> putBoolean(DOB_INPUT_PRESENTED, value)
                }
                apply()
            }
        }

    /**
     * Follows the same pattern as the flags above: null if never written, and assigning null
     * removes the key.
     */
    var autoVerificationFailed: Boolean?
        get() = if (sharedPreferences?.contains(AUTO_VERIFICATION_FAILED) == true) sharedPreferences?.getBoolean(AUTO_VERIFICATION_FAILED, false) else null
        set(value) {
            sharedPreferences?.edit()?.run {
                when (value) {
                    null -> remove(AUTO_VERIFICATION_FAILED)
                    else -> putBoolean(AUTO_VERIFICATION_FAILED, value)
                }
                apply()
            }
        }

    /**
     * Only the profile key is removed; the boolean flags stay in the user's file and return if the
     * same userId is set again.
     */
    fun clearData() {
        // The profile must be removed while the user's preferences are still open
        profile = null
        userId = null
    }

    /**
     * These strings are the keys stored on disk, so renaming one leaves values already saved under
     * the old key unreachable.
     */
    companion object {
        private const val PROFILE = "profile"
        private const val ANNOUNCEMENT_TOOLTIP_SHOWN = "announcementTooltipShown"
        private const val ANNOUNCEMENT_INTERSTITIAL_SHOWN = "announcementInterstitialShown"
        private const val FINGERPRINT_INTERSTITIAL_SHOWN = "fingerprintInterstitialShown"
        private const val CUSTOM_RATE_BILLING_FEATURE_SHOWN = "customRateBillingFeatureShown"
        private const val DOB_INPUT_PRESENTED = "dobInputPresented"
        private const val AUTO_VERIFICATION_FAILED = "autoVerificationFailed"
    }
}
