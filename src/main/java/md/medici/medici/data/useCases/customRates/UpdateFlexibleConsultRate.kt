/*
 * Request for an intent that edits one consult's flexible rate.
 */
package md.medici.medici.data.useCases.customRates

import android.content.Intent
import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class UpdateFlexibleConsultRate(val consultID: String) : UseCase<Observable<Intent>>
