/*
 * Request pairing a consult id with the referral to be sent for it.
 */
package md.medici.medici.data.useCases.referral

import io.reactivex.Observable
import md.medici.medici.data.dto.Referral
import md.medici.medici.data.useCases.UseCase

class ReferralSend(
    val consultId: String,
    val referral: Referral
) : UseCase<Observable<Unit>>
