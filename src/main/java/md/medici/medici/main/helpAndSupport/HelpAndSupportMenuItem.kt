/*
 * Identifies which help and support row was tapped, for navigation.
 */
package md.medici.medici.main.helpAndSupport

enum class HelpAndSupportMenuItem {
    TERMS,
    FAQ,
    PRIVACY,
    REPORT,
    MMG_INFORMED_CONSENT,
    MMG_PRIVACY
}
