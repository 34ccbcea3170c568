/*
 * Groups first name, last name, location and provider type into one value, which equals another
 * value when all four fields match.
 */
package md.medici.medici.registration.fragment

import md.medici.medici.data.dto.Location
import md.medici.medici.data.dto.ProviderType

data class ProfileSearchParams(val firstName: String, val lastName: String, val location: Location,
                               val providerType: ProviderType)
