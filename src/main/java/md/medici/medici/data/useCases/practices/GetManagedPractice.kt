/*
 * Request for a pair: the practice the practitioner manages, and one that enforces payment.
 */
package md.medici.medici.data.useCases.practices

import io.reactivex.Observable

import kotlin.Pair

import md.medici.medici.data.dto.Practice
import md.medici.medici.data.useCases.UseCase

class GetManagedPractice : UseCase<Observable<Pair<Practice?, Practice?>>>
