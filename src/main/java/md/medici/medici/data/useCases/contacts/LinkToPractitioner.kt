/*
 * Carries the practitioner from an NPI search that the user asks to be linked with.
 */
package md.medici.medici.data.useCases.contacts

import io.reactivex.Observable
import md.medici.medici.data.dto.NpiSearchPractitioner
import md.medici.medici.data.useCases.UseCase

class LinkToPractitioner(val practitioner: NpiSearchPractitioner) : UseCase<Observable<Unit>>
