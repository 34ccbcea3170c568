/*
 * Records a push token in analytics and sends it to the backend as the device state.
 */
package md.medici.medici.data.useCases.device

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.Analytics
import md.medici.medici.data.dto.DeviceState
import md.medici.medici.data.dto.Message
import md.medici.medici.data.repository.DeviceRepository
import md.medici.medici.data.useCases.UseCaseHandler

class UpdatePushTokenHandler @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val analytics: Analytics
) : UseCaseHandler<Observable<Message>, UpdatePushToken> {

    override fun execute(useCase: UpdatePushToken): Observable<Message> {
        // This runs as soon as execute is called, before anyone subscribes. Analytics therefore
        // gets the token even if the returned Observable is never subscribed or the send fails.
        analytics.setPushToken(useCase.token)
        // The token is wrapped in a DeviceState. Delivery and errors are left to whoever
        // subscribes.
        return deviceRepository.sendState(DeviceState(useCase.token))
    }

}
