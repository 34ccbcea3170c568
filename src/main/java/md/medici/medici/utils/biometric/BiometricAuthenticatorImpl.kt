/*
 * Turns androidx BiometricPrompt callbacks into RxJava streams; the class is its own prompt
 * callback. Each subscription to authenticate stores its emitter and rollback in fields, builds a
 * CryptoObject from CipherHelper (encryption when generate is true, decryption from CipherStorage
 * otherwise) and shows the prompt. The callbacks then push into whichever emitter was stored last,
 * so only one authentication can be in flight at a time. The public methods take the Cipher from
 * the result and read or write credentials through CipherStorage.
 */
package md.medici.medici.utils.biometric

import android.content.Context
import android.content.Intent
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.evnovia.rxactivityresult.RxActivityResult
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.Optional
import javax.crypto.Cipher
import md.medici.medici.R
import md.medici.medici.data.dto.ConfirmedCredentials
import md.medici.medici.main.settings.credentials.CredentialsActivity
import md.medici.medici.utils.MainThreadExecutor
import md.medici.medici.utils.MediciException

class BiometricAuthenticatorImpl(
        val activity: FragmentActivity,
        private val cipherStorage: CipherStorage,
        private val cipherHelper: CipherHelper
) : BiometricPrompt.AuthenticationCallback(), BiometricAuthenticator {
    /**
     * Prompt callbacks are delivered through MainThreadExecutor.
     */
    private val biometricPrompt = BiometricPrompt(activity, MainThreadExecutor(), this)
    /**
     * Set only by authenticate; a callback arriving before any subscription would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var emitter: ObservableEmitter<Optional<BiometricPrompt.CryptoObject>>
    private var rollback: (() -> Unit)? = null
    /**
     * Time in milliseconds of the last rejected attempt, 0 until one happens; read by
     * onAuthenticationError.
     */
    private var lastFail: Long = 0

    /**
     * generate picks enrollment wording over login wording; the cancel button is what reports
     * ERROR_NEGATIVE_BUTTON.
     */
    private fun promptInfo(generate: Boolean) = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(if (generate) R.string.enable_fingerprint else R.string.fingerprint_login))
            .setSubtitle(activity.getString(if (generate) R.string.confirm_fingerprint else R.string.fingerprint_login_description))
            .setDescription(activity.getString(R.string.confirm_fingerprint_description))
            .setNegativeButtonText(activity.getString(R.string.cancel))
            .build()!!

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // The CryptoObject may be null, hence Optional; the stream emits one value and completes.
        emitter.onNext(Optional.ofNullable(result.cryptoObject))
        emitter.onComplete()
    }

    /**
     * BiometricPrompt.ERROR_USER_CANCELED and BiometricPrompt.ERROR_NEGATIVE_BUTTON are user cancel
     * and negative button; they, and errors within lastFailTimeout ms of a failed attempt, only
     * complete the stream. Example: a fail at t=1000 and an error at t=2500 are 1500 ms apart,
     * under 2200, so no error is raised.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (errorCode != BiometricPrompt.ERROR_USER_CANCELED // cancel would be ignored
                && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON // negative button would be ignored
                && System.currentTimeMillis() - lastFail > lastFailTimeout) {
            emitter.tryOnError(MediciException.BiometricError(errorCode, errString.toString()))
        }
        // Rollback runs on every error, cancellations included.
        rollback?.invoke()


        // Has no effect when tryOnError has already ended the stream.
        emitter.onComplete()
    }

    /**
     * A rejected finger leaves the prompt open, so this only records the time and does not end the
     * stream.
     */
    override fun onAuthenticationFailed() {
        lastFail = System.currentTimeMillis()
    }

    /**
     * Both a thrown exception and a null cipher call rollback before failing, so the caller's
     * pending UI change is undone.
     */
    private fun getCryptoObject(generate: Boolean): BiometricPrompt.CryptoObject {
        return try {
            if (generate) {
                cipherHelper.getEncryptionCryptoObject()
            } else {
                cipherHelper.getDecryptionCryptoObject(cipherStorage)
            }
        } catch (e: Exception) {
            rollback?.invoke()
            throw e
        }?.let {
            BiometricPrompt.CryptoObject(it)
        } ?: run {
            rollback?.invoke()
            throw MediciException.LocalError(activity.getString(R.string.cannot_access_keys))
        }

    }

    /**
     * Called inside create, so an exception from getCryptoObject becomes onError for this
     * subscriber.
     */
    private fun authenticate(onRollback: (() -> Unit)?, generate: Boolean): Observable<Optional<BiometricPrompt.CryptoObject>> {
        return Observable.create<Optional<BiometricPrompt.CryptoObject>> { emitter ->
                this.rollback = onRollback
                // The fields must be set before the prompt opens, because the callbacks read them.
                this.emitter = emitter
                biometricPrompt.authenticate(promptInfo(generate), getCryptoObject(generate))

        }
    }

    /**
     * No rollback is passed, since there is nothing to undo; a null result from storage fails with
     * LocalError.
     */
    override fun getCredentialsAuthenticated(context: Context): Observable<ConfirmedCredentials> {
        return authenticate(
                null,
                generate = false
        )
                .map { it.get().cipher!! }
                .map { cipher ->
                    cipherStorage.getCredentials(cipher) ?: throw MediciException.LocalError(activity.getString(R.string.credentials_unable_to_retrieve))
                }
    }

    override fun authenticateFingerprint(context: Context, onRollback: () -> Unit): Observable<Cipher> {
        return authenticate(
                    onRollback,
                    generate = true
                )
            .map { it.get().cipher!! }
    }

    override fun saveCredentialsAuthenticated(
            context: Context,
            credentials: ConfirmedCredentials?,
            activityResult: RxActivityResult,
            onRollback: () -> Unit): Observable<Unit> {
        // Authenticates first, so the encryption cipher exists before credentials are collected.
        return authenticateFingerprint(context, onRollback)
                .flatMap { cipher ->
                    (credentials?.let { Observable.just(it) } ?:
                    activityResult.start(CredentialsActivity.newIntent(context))
                            .filter { it.data.hasConfirmedCredentials }
                            .map { it.data.confirmedCredentials!! }
                            .toObservable())
                            .map { cipher to it }
                }
                .map { (cipher, confirmedCredentials) -> cipherStorage.saveCredentials(cipher, confirmedCredentials) }
    }

    companion object {
        /**
         * Window in milliseconds after a rejected attempt during which errors are not reported.
         */
        private const val lastFailTimeout = 2200
    }
}

/**
 * CredentialsActivity returns the confirmed credentials in its result intent under this key.
 */
private val Intent?.hasConfirmedCredentials: Boolean
    get() = this?.hasExtra("ConfirmedCredentials") == true

/**
 * Reads the same key; as? yields null if the extra is not ConfirmedCredentials.
 */
private val Intent?.confirmedCredentials: ConfirmedCredentials?
    get() = this?.getSerializableExtra("ConfirmedCredentials") as? ConfirmedCredentials
