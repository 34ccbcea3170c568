/*
 * Supplies the za-tagged help-and-support values. The privacy item name is read from a string
 * resource through the held Context, and every link is a fixed string.
 */
package md.medici.medici.main.helpAndSupport.configuration

import android.content.Context
import md.medici.medici.R

class HelpAndSupportForSA(private val context: Context) : HelpAndSupportConfiguration {

    /**
     * Stored once at construction, while the getter-backed links below return their literal on
     * each read.
     */
    override val mmgInformedConsentLink = "https://www.careportal.example/policies/#za-informed-consent"

    override val mmgPrivacyLink = "https://www.careportal.example/policies/#za-privacy-policy"

    /**
     * Looked up on every read through the held Context rather than cached.
     */
    override val privacyPracticesItemName: String
        get() = context.getString(R.string.popia_privacy_policy)

    override val faqLink: String
        get() = "https://www.careportal.example/provider-help-center/"

    /**
     * Points to the same target as mmgPrivacyLink.
     */
    override val privacyPracticesLink: String
        get() = "https://www.careportal.example/policies/#za-privacy-policy"

    override val termsOfUseLink: String
        get() = "https://www.careportal.example/policies/#za-terms"
}
