/*
 * Supplies the help-and-support values without the za tag. The privacy item name is read from a
 * string resource through the held Context, and every link is a fixed string.
 */
package md.medici.medici.main.helpAndSupport.configuration

import android.content.Context
import md.medici.medici.R

class HelpAndSupportForUS(private val context: Context) : HelpAndSupportConfiguration {

    /**
     * Stored once at construction, while the getter-backed links below return their literal on
     * each read.
     */
    override val mmgInformedConsentLink = "https://www.careportal.example/policies/#informed-consent"

    override val mmgPrivacyLink = "https://www.careportal.example/policies/#privacy-policy"

    /**
     * Looked up on every read through the held Context rather than cached.
     */
    override val privacyPracticesItemName: String
        get() = context.getString(R.string.hipaa_privacy_policy)

    override val faqLink: String
        get() = "https://www.careportal.example/provider-help-center/"

    /**
     * Unlike in HelpAndSupportForSA, this target differs from mmgPrivacyLink.
     */
    override val privacyPracticesLink: String
        get() = "https://www.careportal.example/policies/#hipaa"

    override val termsOfUseLink: String
        get() = "https://www.careportal.example/policies/#terms"
}
