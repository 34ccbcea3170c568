/*
 * Carries the personal summary text that the handler stores as the practitioner's biography.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.useCases.UseCase

class UpdatePersonalSummary(val personalSummary: String) : UseCase<Observable<Practitioner>>
