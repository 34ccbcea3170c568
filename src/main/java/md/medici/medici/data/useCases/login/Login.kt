package md.medici.medici.data.useCases.login

import io.reactivex.Observable
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.useCases.UseCase

/**
 * Perform user login
 */
class Login(val type: LoginType) : UseCase<Observable<TrackedEvent.SignedIn>>
