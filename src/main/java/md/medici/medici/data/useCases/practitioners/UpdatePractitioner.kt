/*
 * Carries a partial practitioner update to send through the general update handler and post to the
 * profile.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.useCases.UseCase

class UpdatePractitioner(val model: PractitionerUpdate) : UseCase<Observable<Practitioner>>
