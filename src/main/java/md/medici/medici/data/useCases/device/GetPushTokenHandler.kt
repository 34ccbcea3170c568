/*
 * Reads the push token from PushTokenProvider and turns a slow or failing provider into an empty
 * Optional, so subscribers never receive an error.
 */
package md.medici.medici.data.useCases.device

import io.reactivex.Observable
import java.util.Optional
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.utils.PushTokenProvider

class GetPushTokenHandler @Inject constructor(
    private val provider: PushTokenProvider
) : UseCaseHandler<Observable<Optional<String>>, GetPushToken> {

    /**
     * If no token arrives within one second of subscription, or of the previous item, timeout
     * signals an error. That error, like any other error, becomes a single empty Optional, and
     * then the stream completes.
     */
    override fun execute(useCase: GetPushToken): Observable<Optional<String>> =
        provider.token
            .timeout(1, TimeUnit.SECONDS)
            .onErrorReturnItem(Optional.empty<String>())

}
