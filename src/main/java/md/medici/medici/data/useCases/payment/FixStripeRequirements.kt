/*
 * Parameterless request for an Intent that opens StripeRequirementsActivity with the outstanding
 * requirements.
 */
package md.medici.medici.data.useCases.payment

import android.content.Intent

import io.reactivex.Observable

import md.medici.medici.data.useCases.UseCase

class FixStripeRequirements : UseCase<Observable<Intent>>
