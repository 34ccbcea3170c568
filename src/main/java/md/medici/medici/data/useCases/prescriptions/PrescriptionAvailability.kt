/*
 * Parameterless request asking whether prescribing is available, answered with Booleans.
 */
package md.medici.medici.data.useCases.prescriptions

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class PrescriptionAvailability : UseCase<Observable<Boolean>>
