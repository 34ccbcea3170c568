/*
 * Runs Google sign-in for a GoogleSignIn request. It builds a GoogleApiClient on the first call
 * and keeps it, launches the sign-in intent through RxActivityResult, and maps the returned
 * account to a SocialUser.
 */
package md.medici.medici.data.useCases.googleSignIn

import android.content.Context
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.evnovia.rxactivityresult.RxActivityResult
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.data.useCases.UseCaseHandler

class GoogleSignInHandler @Inject constructor(
    context: Context
) : UseCaseHandler<Observable<SocialUser>, GoogleSignIn> {

    /**
     * Set by the first execute call and reused afterwards, even when a later request names another
     * activity.
     */
    private var googleClient: GoogleApiClient? = null

    /**
     * Built once on first use; requests an ID token for the web client ID resource, plus email and
     * profile.
     */
    private val options: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(context.getString(R.string.default_web_client_id))
            .requestEmail()
            .requestProfile()
            .build()
    }

    override fun execute(useCase: GoogleSignIn): Observable<SocialUser> {
        val googleClient = this.googleClient
            ?: GoogleApiClient.Builder(useCase.fragmentActivity)
                .enableAutoManage(useCase.fragmentActivity) { }
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build()
        this.googleClient = googleClient

        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient)

        return RxActivityResult(useCase.fragmentActivity).start(signInIntent).toObservable()
            .map { Auth.GoogleSignInApi.getSignInResultFromIntent(it.data) }
            .filter { it.signInAccount != null }
            .map { it.signInAccount!! }
            .filter { it.idToken != null && it.id != null }
            .map {
                SocialUser(
                    SocialMedia.Google,
                    it.idToken!!,
                    it.id!!,
                    it.email,
                    it.givenName,
                    it.familyName
                )
            }
    }
}
