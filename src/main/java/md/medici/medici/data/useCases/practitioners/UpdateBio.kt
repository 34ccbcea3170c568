/*
 * Use case that asks to replace the practitioner's biography and yields the updated practitioner.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.Biography
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.useCases.UseCase

class UpdateBio(val biography: Biography) : UseCase<Observable<Practitioner>>
