/*
 * Request naming the activity that hosts Google sign-in and receives its result.
 */
package md.medici.medici.data.useCases.googleSignIn

import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import md.medici.medici.data.useCases.UseCase

class GoogleSignIn(
    val fragmentActivity: FragmentActivity
) : UseCase<Observable<SocialUser>>
