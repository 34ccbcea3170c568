/*
 * Request to make a prescription for one consultation, answered with strings.
 */
package md.medici.medici.data.useCases.prescriptions

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class MakePrescription(val consultationId: String) : UseCase<Observable<String>>
