/*
 * Supplies the push token by converting the FirebaseMessaging token task to an Observable once, at
 * construction.
 */
package md.medici.medici.utils

import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Observable

import java.util.Optional

import md.medici.medici.utils.extensions.toObservable

class FirebaseTokenProvider : PushTokenProvider {
    override val token: Observable<Optional<String>> = FirebaseMessaging.getInstance().token.toObservable()
}
