/*
 * Declares the argument-free request that asks whether an interstitial should be shown.
 */
package md.medici.medici.data.useCases.interstitial

import io.reactivex.Observable
import md.medici.medici.data.dto.Interstitial
import md.medici.medici.data.useCases.UseCase

class CheckInterstitial : UseCase<Observable<Interstitial>>
