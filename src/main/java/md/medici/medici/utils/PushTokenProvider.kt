package md.medici.medici.utils

import io.reactivex.Observable
import java.util.Optional

/**
 * Source of the device's push registration token; empty when the device has none.
 */
interface PushTokenProvider {
    /**
     * Absence is Optional.empty(), because RxJava 2 streams cannot carry null.
     */
    val token: Observable<Optional<String>>
}
