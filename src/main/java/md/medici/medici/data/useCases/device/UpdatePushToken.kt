package md.medici.medici.data.useCases.device

import io.reactivex.Observable
import md.medici.medici.data.dto.Message
import md.medici.medici.data.useCases.UseCase

/**
 * Registers the device's push [token] with the server.
 */
class UpdatePushToken(val token: String) : UseCase<Observable<Message>>
