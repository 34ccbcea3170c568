/*
 * Use case for loading consultation history in one of two forms.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable

import java.time.Instant

import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.useCases.UseCase

sealed class ConsultationsHistory : UseCase<Observable<List<Consultation>>> {
    /**
     * Pages through the history between one patient and one practitioner using offset and limit.
     */
    class With(
        val patientId: String,
        val practitionerId: String,
        val offset: Int,
        val limit: Int
    ) :
        ConsultationsHistory()

    /**
     * Loads up to limit consultations in relation to a given instant.
     */
    class ToDate(val date: Instant, val limit: Int) : ConsultationsHistory()
}
