package md.medici.medici.data.dto

import kotlinx.serialization.Serializable

/** The registration body; the password is already hashed. */
@Serializable
data class RegistrationWrapper(
    val uuid: String? = null,
    val providerType: ProviderType? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val countryCode: CountryCode? = null,
    val mobileNumber: String? = null,
    val password: String? = null,
    val emailAddress: String? = null,
    val token: String? = null,
    val optOut: Boolean? = null,
    val language: Language? = null,
    val location: Location? = null,
    val npi: String? = null,
    val medrosId: String? = null,
    val specialties: List<String>? = null,
    val idCardSubmitted: Boolean? = null,
    val marketingCode: String? = null,
    val campaign: String? = null,
)
