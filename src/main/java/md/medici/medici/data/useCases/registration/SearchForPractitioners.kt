/*
 * Request for one page of practitioner search results: every filter is optional and defaults to
 * null, and paging starts at offset 0 with a page size of 20.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.dto.PractitionersSearchResponse
import md.medici.medici.data.dto.ProviderType
import md.medici.medici.data.useCases.UseCase

class SearchForPractitioners(
    val firstName: String? = null,
    val lastName: String? = null,
    val query: String? = null,
    val registrationId: String? = null,
    val forRegistration: Boolean? = null,
    val lat: String? = null,
    val lng: String? = null,
    val type: ProviderType? = null,
    val offset: Int = 0,
    val size: Int = 20
) : UseCase<Observable<PractitionersSearchResponse>>
