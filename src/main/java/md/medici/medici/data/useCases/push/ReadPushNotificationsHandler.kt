/*
 * Returns a stream that completes without emitting for every request, so the uids are not read and
 * subscribers receive no Unit.
 */
package md.medici.medici.data.useCases.push

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler

class ReadPushNotificationsHandler @Inject constructor(
) : UseCaseHandler<Observable<Unit>, ReadPushNotifications> {

    override fun execute(useCase: ReadPushNotifications): Observable<Unit> {
        return Observable.empty()
    }
}
