/*
 * Answers every request with an empty stream that completes immediately, without reading the type
 * or limit carried by the use case.
 */
package md.medici.medici.data.useCases.push

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.dto.push.PushNotification
import md.medici.medici.data.useCases.UseCaseHandler

class GetUnreadPushNotificationsHandler @Inject constructor(
) : UseCaseHandler<Observable<Array<PushNotification>>, GetUnreadPushNotifications> {

    override fun execute(useCase: GetUnreadPushNotifications): Observable<Array<PushNotification>> {
        return Observable.empty()
    }
}
