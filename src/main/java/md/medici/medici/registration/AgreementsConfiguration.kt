/*
 * Describes the per-country agreement texts, links and acceptance type that registration shows.
 */
package md.medici.medici.registration

import md.medici.medici.data.dto.AcceptTermsType

interface AgreementsConfiguration {
    val privacyPolicyName: Int
    val privacyPracticesLink: String
    val termsOfUseLink: String
    val acceptTermsType: AcceptTermsType
}
