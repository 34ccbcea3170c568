/*
 * Use case asking for one consultation's notes to be fetched and stored.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable

import md.medici.medici.data.useCases.UseCase

class ConsultationNotes(val consultationId: String) : UseCase<Observable<Unit>>
