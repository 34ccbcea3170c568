/*
 * Request holding the NPI string used to look up one practitioner record.
 */
package md.medici.medici.data.useCases.registration

import io.reactivex.Observable
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.useCases.UseCase

class NpiSearch(val npi: String) : UseCase<Observable<NpiSearchPractitioner>>
