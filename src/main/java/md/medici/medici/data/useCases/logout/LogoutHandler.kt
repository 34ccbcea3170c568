/*
 * Logs out on the server with the device push token, then records SignedOut and clears local
 * session data once the call ends. This happens on both success and error, so local sign-out does
 * not depend on the server.
 */
package md.medici.medici.data.useCases.logout

import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.DeviceState
import md.medici.medici.data.dto.Message
import md.medici.medici.data.repository.UserRepository
import md.medici.medici.data.useCases.UseCaseHandler

class LogoutHandler @Inject constructor(
    private val userRepository: UserRepository,
    private val analyticsHandler: AnalyticsHandler,
    private val clearSessionDataHandler: ClearSessionDataHandler
) : UseCaseHandler<Observable<Message>, Logout> {

    override fun execute(useCase: Logout): Observable<Message> =
        userRepository.logout(DeviceState(useCase.pushToken))
            .doOnTerminate {
                analyticsHandler.execute(TrackedEvent.SignedOut)
                clearSessionDataHandler.execute(ClearSessionData())
            }
}
