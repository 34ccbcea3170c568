/*
 * Declares the request for a patient's list of insurance cards, with the patient id optional.
 */
package md.medici.medici.data.useCases.insurance

import io.reactivex.Observable
import md.medici.medici.data.dto.InsuranceCard
import md.medici.medici.data.useCases.UseCase

class InsuranceCards(
    val patientId: String? = null
) : UseCase<Observable<List<InsuranceCard>>>
