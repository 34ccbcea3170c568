/*
 * Declares the region-specific help-and-support values: one display name and five link strings.
 */
package md.medici.medici.main.helpAndSupport.configuration

interface HelpAndSupportConfiguration {

    val privacyPracticesItemName: String

    val faqLink: String

    val privacyPracticesLink: String

    val termsOfUseLink: String

    val mmgPrivacyLink: String

    val mmgInformedConsentLink: String
}
