/*
 * Request to schedule a text for a chat at a given instant, answered with Unit.
 */
package md.medici.medici.data.useCases.chat

import io.reactivex.Observable

import java.time.Instant

import md.medici.medici.data.useCases.UseCase

class ScheduleMessage(
    val chatId: String,
    val scheduledAt: Instant,
    val text: String
) : UseCase<Observable<Unit>>
