package md.medici.medici.data.dto

/** The keys of the user's stored params, sent in the path by name. */
enum class StoredParamsKey {
    /**
     * The name goes in the path, so renaming a constant changes the key.
     */
    ANNOUNCEMENT_TOOLTIP_SHOWN,
    ANNOUNCEMENT_INTERSTITIAL_SHOWN
}
