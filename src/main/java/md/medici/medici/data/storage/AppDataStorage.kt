/*
 * Keeps user-related string, boolean, integer and string-set values in a private SharedPreferences
 * file and exposes them as Kotlin properties. Each property reads its stored value once, when the
 * object is built, and caches it in its backing field, so later reads never touch the preferences.
 * Each setter writes through with apply(), which updates the in-memory preferences at once and
 * saves to disk in the background, then updates the cache. clearData resets only part of this
 * state.
 */
package md.medici.medici.data.storage

import android.content.Context
import android.content.SharedPreferences

import md.medici.medici.OpenForTesting

@OpenForTesting
class AppDataStorage(context: Context) {
    private val sharedPreferences: SharedPreferences

    /**
     * This block must stay above the property declarations: initializers run in textual order and
     * every one below reads sharedPreferences.
     */
    init {
        sharedPreferences = context.getSharedPreferences(
                "UserDataStorage",
                Context.MODE_PRIVATE)
    }

    /**
     * Null is stored through putString(key, null), which SharedPreferences treats as removing the
     * key, so the next construction reads the null default. The write is skipped when the value is
     * unchanged.
     */
    var userId: String? = sharedPreferences.getString(USER_ID_KEY, null)
        set(value) {
            if (field != value) {
                sharedPreferences.edit()
                        .putString(USER_ID_KEY, value)
                        .apply()
                field = value
            }
        }

    var postRegistrationWizardInProgress: Boolean =
            sharedPreferences.getBoolean(POST_REGISTRATION_WIZARD_IN_PROGRESS_KEY, false)
        set(value) {
            // Unlike userId, this and the other boolean setters write even when the value is the
            // same, so each assignment costs one apply().
            sharedPreferences.edit()
                    .putBoolean(POST_REGISTRATION_WIZARD_IN_PROGRESS_KEY, value)
                    .apply()
            field = value
        }

    var icdTooltipShown: Boolean = sharedPreferences.getBoolean(ICD_TOOLTIP_SHOWN, false)
        set(value) {
            sharedPreferences.edit()
                    .putBoolean(ICD_TOOLTIP_SHOWN, value)
                    .apply()

            field = value
        }

    var groupSettingsTooltipShown: Boolean =
            sharedPreferences.getBoolean(GROUP_SETTINGS_TOOLTIP_SHOWN, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(GROUP_SETTINGS_TOOLTIP_SHOWN, value)
                .apply()

            field = value
        }

    var responseTimeTooltipShown: Boolean =
        sharedPreferences.getBoolean(RESPONSE_TIME_TOOLTIP_SHOWN, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(RESPONSE_TIME_TOOLTIP_SHOWN, value)
                .apply()

            field = value
        }

    var paymentWarningTooltipShown: Boolean =
        sharedPreferences.getBoolean(PAYMENT_WARNING_TOOLTIP_SHOWN, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(PAYMENT_WARNING_TOOLTIP_SHOWN, value)
                .apply()

            field = value
        }

    var installReferrerVerified: Boolean =
            sharedPreferences.getBoolean(INSTALL_REFERRER_VERIFIED, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(INSTALL_REFERRER_VERIFIED, value)
                .apply()

            field = value
        }

    /**
     * Assigning replaces the whole stored set, so adding one entry means assigning a new set that
     * also holds the old ones. Null removes the key, as with putString.
     */
    var autoTranslateModalsDismissed: Set<String>? =
            sharedPreferences.getStringSet(AUTO_TRANSLATE_MODALS_DISMISSED, null)
        set(value) {
            sharedPreferences.edit()
                .putStringSet(AUTO_TRANSLATE_MODALS_DISMISSED, value)
                .apply()
            field = value
        }

    /**
     * Reads 0 when the key is absent. As with userId, unchanged values are not written, so
     * assigning 0 twice in a row writes once.
     */
    var authorizedLaunchCount: Int =
            sharedPreferences.getInt(AUTHORIZED_LAUNCH_COUNT_KEY, 0)
        set(value) {
            if (field != value) {
                sharedPreferences.edit()
                    .putInt(AUTHORIZED_LAUNCH_COUNT_KEY, value)
                    .apply()
                field = value
            }
        }

    var collabParticipantsTooltipShown: Boolean =
            sharedPreferences.getBoolean(COLLAB_PARTICIPANTS_TOOLTIP_SHOWN, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(COLLAB_PARTICIPANTS_TOOLTIP_SHOWN, value)
                .apply()

            field = value
        }

    var collabMessagesTooltipShown: Boolean =
            sharedPreferences.getBoolean(COLLAB_MESSAGES_TOOLTIP_SHOWN, false)
        set(value) {
            sharedPreferences.edit()
                .putBoolean(COLLAB_MESSAGES_TOOLTIP_SHOWN, value)
                .apply()

            field = value
        }

    /**
     * The contains check yields null for a missing key, the same result the null default of
     * getString would give.
     */
    var stateName: String? =
        if (sharedPreferences.contains(STATE_NAME)) sharedPreferences.getString(STATE_NAME, null)
        else null
        set(value) {
            val editor = sharedPreferences.edit()
            if (value != null) {
                editor.putString(STATE_NAME, value)
            } else {
                // Null removes the key instead of storing a value, so the contains check above
                // yields null on the next construction.
                editor.remove(STATE_NAME)
            }
            editor.apply()

            field = value
        }

    /**
     * Only these three values are reset; the other flags, the dismissed set and stateName keep
     * their stored values. If userId is already null, its setter skips the write.
     */
    fun clearData() {
        userId = null
        icdTooltipShown = false
        authorizedLaunchCount = 0
    }

    companion object {
        private const val USER_ID_KEY = "userId"
        private const val POST_REGISTRATION_WIZARD_IN_PROGRESS_KEY = "postRegistrationWizardInProgress"
        private const val ICD_TOOLTIP_SHOWN = "icdTooltipShown"
        private const val GROUP_SETTINGS_TOOLTIP_SHOWN = "groupSettingsTooltipShown"
        private const val RESPONSE_TIME_TOOLTIP_SHOWN = "responseTimeTooltipShown"
        private const val PAYMENT_WARNING_TOOLTIP_SHOWN = "paymentWarningTooltipShown"
        private const val INSTALL_REFERRER_VERIFIED = "installReferrerVerified"
        private const val AUTO_TRANSLATE_MODALS_DISMISSED = "autoTranslateModalsDismissed"
        private const val AUTHORIZED_LAUNCH_COUNT_KEY = "authorizedLaunchCount"
        private const val COLLAB_PARTICIPANTS_TOOLTIP_SHOWN = "collabParticipantsTooltipShown"
        private const val COLLAB_MESSAGES_TOOLTIP_SHOWN = "collabMessagesTooltipShown"
        private const val STATE_NAME = "stateName"
    }
}
