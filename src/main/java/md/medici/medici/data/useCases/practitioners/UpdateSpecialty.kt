/*
 * Carries a specialty DTO, named in full because the short name Specialty in this package is the
 * use case that SpecialtyHandler reads.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.useCases.UseCase

class UpdateSpecialty(val specialty: md.medici.medici.data.dto.Specialty) : UseCase<Observable<Practitioner>>
