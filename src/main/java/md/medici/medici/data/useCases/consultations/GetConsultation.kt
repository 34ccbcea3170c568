/*
 * Requests one consultation by id, with dataSource defaulting to PREFER_CACHE, so the local model
 * is checked first.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.useCases.UseCase

class GetConsultation(
    val consultationId: String,
    val dataSource: DataSource = DataSource.PREFER_CACHE
) : UseCase<Observable<Consultation>>
