/*
 * Supplies the SA agreement values, each as a constant getter, so every read gives the same
 * resource id, the two za policy links and ACCEPT_TERMS_TYPE_POPI.
 */
package md.medici.medici.registration

import md.medici.medici.R
import md.medici.medici.data.dto.AcceptTermsType

class AgreementsForSA : AgreementsConfiguration {
    /**
     * A string resource id, which the caller turns into text with getString.
     */
    override val privacyPolicyName: Int
        get() = R.string.popia_privacy_policy

    override val privacyPracticesLink: String
        get() = "https://www.care-portal.example/policies/#za-privacy-policy"

    override val termsOfUseLink: String
        get() = "https://www.care-portal.example/policies/#za-terms"

    override val acceptTermsType: AcceptTermsType
        get() = AcceptTermsType.ACCEPT_TERMS_TYPE_POPI
}
