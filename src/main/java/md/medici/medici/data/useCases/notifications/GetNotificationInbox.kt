/*
 * Asks for one page of the notification inbox by offset and limit.
 */
package md.medici.medici.data.useCases.notifications

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class GetNotificationInbox(
    val offset: Int,
    val limit: Int
) : UseCase<Observable<Int>>
