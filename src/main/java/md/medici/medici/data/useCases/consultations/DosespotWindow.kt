/*
 * Data class use case holding a consultation id and whether the window should be open, answered
 * with a Message.
 */
package md.medici.medici.data.useCases.consultations

import io.reactivex.Observable

import md.medici.medici.data.dto.Message
import md.medici.medici.data.useCases.UseCase

data class DosespotWindow(val consultationId: String, val open: Boolean) :
    UseCase<Observable<Message>>
