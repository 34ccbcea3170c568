/*
 * Request naming the chat and patient to check for prescribability. Its handler packs both uids
 * into a repository request.
 */
package md.medici.medici.data.useCases.prescriptions

import io.reactivex.Observable
import md.medici.medici.data.dto.CheckPrescribabilityResponse
import md.medici.medici.data.useCases.UseCase

class CheckPrescribability(val chatUid: String,
                           val patientUid: String) : UseCase<Observable<CheckPrescribabilityResponse>>
