/*
 * Holds a provider name and a location, and is Serializable, so Location must be serializable too.
 */
package md.medici.medici.main.addDoctors

import md.medici.medici.data.dto.Location
import java.io.Serializable

class ProviderSearchParams(val providerName: String, val location: Location) : Serializable
