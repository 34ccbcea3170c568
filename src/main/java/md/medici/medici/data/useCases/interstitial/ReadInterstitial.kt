/*
 * Declares the request that marks the given interstitial as read.
 */
package md.medici.medici.data.useCases.interstitial

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.dto.Interstitial
import md.medici.medici.data.useCases.UseCase

class ReadInterstitial(
    val interstitial: Interstitial
) : UseCase<Observable<Unit>>
