/*
 * Supplies the US agreement values as constant getters: the hipaa privacy policy resource, the two
 * policy page anchors and ACCEPT_TERMS_TYPE_HIPAA.
 */
package md.medici.medici.registration

import md.medici.medici.R
import md.medici.medici.data.dto.AcceptTermsType

class AgreementsForUS : AgreementsConfiguration {
    override val privacyPolicyName: Int
        get() = R.string.hipaa_privacy_policy

    /**
     * Uses the same policies page as the SA links and differs only in its anchor.
     */
    override val privacyPracticesLink: String
        get() = "https://www.care-portal.example/policies/#hipaa"

    override val termsOfUseLink: String
        get() = "https://www.care-portal.example/policies/#terms"

    override val acceptTermsType: AcceptTermsType
        get() = AcceptTermsType.ACCEPT_TERMS_TYPE_HIPAA
}
