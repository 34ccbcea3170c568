/*
 * Carries everything needed to end and bill a consultation, and its handler copies every field
 * into the billing request.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable
import kotlin.Unit
import md.medici.medici.data.useCases.UseCase

/**
 * cptCode and icd10Code may be null and are passed through unchanged.
 */
class EndConsultation(val amount: Int,
                      val currency: String,
                      val chatId: String,
                      val consultationId: String,
                      val note: String,
                      val cptCode: String?,
                      val icd10Code: String?,
                      val senderId: String) : UseCase<Observable<Unit>>
