/*
 * Defines biometric operations as RxJava streams: getting an encryption Cipher after a fingerprint
 * check, and reading or saving ConfirmedCredentials protected by that check.
 */
package md.medici.medici.utils.biometric

import android.content.Context
import com.evnovia.rxactivityresult.RxActivityResult
import io.reactivex.Observable
import javax.crypto.Cipher
import md.medici.medici.data.dto.ConfirmedCredentials

interface BiometricAuthenticator {

    fun authenticateFingerprint(context: Context, onRollback: () -> Unit): Observable<Cipher>

    fun getCredentialsAuthenticated(context: Context): Observable<ConfirmedCredentials>


    /**
     * When credentials is null, the implementation asks the user for them through activityResult.
     */
    fun saveCredentialsAuthenticated(
            context: Context,
            credentials: ConfirmedCredentials? = null,
            activityResult: RxActivityResult,
            onRollback: () -> Unit
    ): Observable<Unit>
}
