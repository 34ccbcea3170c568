/*
 * Request for an intent that may open the base-rate interstitial.
 */
package md.medici.medici.data.useCases.customRates

import android.content.Intent
import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class LaunchInterstitial : UseCase<Observable<Intent>>
