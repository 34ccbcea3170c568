/*
 * Maps each StoredParamsKey to its field on local UserDataStorage and on the server's
 * StoredParams, in both directions. Every key is currently a nullable Boolean.
 */
package md.medici.medici.data.useCases.storedParams

import md.medici.medici.data.dto.StoredParams
import md.medici.medici.data.dto.StoredParamsKey
import md.medici.medici.data.storage.UserDataStorage

object StoredParamsHelper {

    /**
     * A null storage skips the write. A non-Boolean value throws ClassCastException.
     */
    fun <T> saveToStorage(storage: UserDataStorage?, key: StoredParamsKey, value: T) {
        when (key) {
            StoredParamsKey.ANNOUNCEMENT_TOOLTIP_SHOWN -> storage?.announcementTooltipShown = value as Boolean?
            StoredParamsKey.ANNOUNCEMENT_INTERSTITIAL_SHOWN -> storage?.announcementInterstitialShown = value as Boolean?
        }
    }

    fun <T> getFromStorage(storage: UserDataStorage?, key: StoredParamsKey): T? {
        val value =  when (key) {
            StoredParamsKey.ANNOUNCEMENT_TOOLTIP_SHOWN -> storage?.announcementTooltipShown
            StoredParamsKey.ANNOUNCEMENT_INTERSTITIAL_SHOWN -> storage?.announcementInterstitialShown
        }

        // T is erased, so this cast checks nothing here; a type mismatch shows up only where the
        // caller uses the value.
        return value as? T
    }

    /**
     * Returns null when the server sent no value for the key.
     */
    fun <T> getValue(params: StoredParams, key: StoredParamsKey): T? {
        val value = when (key) {
            StoredParamsKey.ANNOUNCEMENT_TOOLTIP_SHOWN -> params.announcementTooltipShown
            StoredParamsKey.ANNOUNCEMENT_INTERSTITIAL_SHOWN -> params.announcementInterstitialShown
        }

        return value as? T
    }

    /**
     * Builds a StoredParams with only the given key's field set, as the body for storeParams.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> wrapValue(key: StoredParamsKey, value: T): StoredParams {
        return when (key) {
            StoredParamsKey.ANNOUNCEMENT_TOOLTIP_SHOWN -> StoredParams(announcementTooltipShown = value as Boolean?)
            StoredParamsKey.ANNOUNCEMENT_INTERSTITIAL_SHOWN -> StoredParams(announcementInterstitialShown = value as Boolean?)
        }
    }
}
