/*
 * Request to trigger a Stripe fix, optionally carrying an SSN; it is null by default.
 */
package md.medici.medici.data.useCases.payment

import io.reactivex.Observable

import md.medici.medici.data.useCases.UseCase

class TriggerStripeFix(val ssn: String? = null) : UseCase<Observable<Unit>>
