/*
 * Carries a response time value that the handler sends as a practitioner update.
 */
package md.medici.medici.data.useCases.practitioners

import io.reactivex.Observable

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.ResponseTime
import md.medici.medici.data.useCases.UseCase

class UpdateResponseTime(val responseTime: ResponseTime) : UseCase<Observable<Practitioner>>
