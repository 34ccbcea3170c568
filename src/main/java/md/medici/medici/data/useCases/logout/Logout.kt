package md.medici.medici.data.useCases.logout

import io.reactivex.Observable
import md.medici.medici.data.dto.Message
import md.medici.medici.data.useCases.UseCase

/**
 * Logout of the app
 */
class Logout(val pushToken: String?) : UseCase<Observable<Message>>
