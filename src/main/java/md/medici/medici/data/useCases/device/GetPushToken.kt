/*
 * Describes a request for the device push token, which may be empty.
 */
package md.medici.medici.data.useCases.device

import io.reactivex.Observable
import java.util.Optional
import md.medici.medici.data.useCases.UseCase

class GetPushToken :
    UseCase<Observable<Optional<String>>>
