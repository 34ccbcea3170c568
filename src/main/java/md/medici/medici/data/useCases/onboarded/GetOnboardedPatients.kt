/*
 * Request object holding the paging offset and limit for fetching a stream of onboarded-patient
 * lists.
 */
package md.medici.medici.data.useCases.onboarded

import io.reactivex.Observable
import md.medici.medici.data.dto.OnboardedPatient
import md.medici.medici.data.useCases.UseCase

class GetOnboardedPatients(val offset: Int, val limit: Int) : UseCase<Observable<List<OnboardedPatient>>>
