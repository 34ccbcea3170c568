/*
 * Request carrying the uids of the push notifications it refers to.
 */
package md.medici.medici.data.useCases.push

import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class ReadPushNotifications(
        val uids: Array<String>
) : UseCase<Observable<Unit>>
