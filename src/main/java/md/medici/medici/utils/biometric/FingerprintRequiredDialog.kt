/*
 * Builds an alert dialog, created lazily, that asks the user to add a fingerprint and reports the
 * outcome through the inherited subject. Cancelling, whether by the negative button or by
 * dismissing the dialog, emits false and completes. When a settings screen can be resolved, a
 * positive button launches it through activityResult. When the user comes back,
 * provider.isFingerprintAvailable(context) is queried again and its answer is bound to the
 * subject. settingsIntent chooses the target screen once, when the dialog is first built.
 */
package md.medici.medici.utils.biometric

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.ContextThemeWrapper

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evnovia.rxactivityresult.RxActivityResult

import md.medici.medici.R
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.bindTo
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.huawei
import md.medici.medici.utils.rx.DialogObservableSource

import timber.log.Timber

/**
 * Dialog about fingerprint requirement. Emits whether a fingerprint is available after the user
 * returns from the settings, or false when the dialog is cancelled.
 */
class FingerprintRequiredDialog(val context: Context,
                                val activityResult: RxActivityResult,
                                val provider: BiometricProvider
) : DialogObservableSource<Boolean>() {

    override val dialog: Dialog by lazy {
        val intent = settingsIntent(context)

        MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.AppTheme))
            .setTitle(R.string.add_fingerprint)
            .setMessage(R.string.add_fingerprint_message)
            .setNegativeButton(R.string.cancel) { _, _ ->
                subject.onNext(false)
                subject.onComplete()
            }
            .setOnCancelListener {
                subject.onNext(false)
                subject.onComplete()
            }
            .apply {
                // With no resolvable settings screen the dialog has no positive button, so the
                // cancel paths emitting false are the only outcomes.
                intent?.let {
                    setPositiveButton(R.string.go_settings) { _, _ ->
                        activityResult
                            .start(it)
                            .toObservable()
                            .catchErrorJustComplete(object : ErrorHandler {
                                // Errors from launching the settings screen or returning from it
                                // are logged here along with the device manufacturer.
                                override fun handle(error: Throwable) {
                                    Timber.e(error, "Somehow managed to crash on '${Build.MANUFACTURER}'")
                                }
                            })
                            .map { provider.isFingerprintAvailable(context) }
                            .bindTo(subject)
                            .untilDismiss()
                    }
                }
            }.create()
    }

    /**
     * Prefers the fingerprint enrolment screen on API 28 and above when huawei is false and some
     * activity handles it. Otherwise it falls back to the general settings screen, or returns null
     * if that cannot be resolved either.
     */
    private fun settingsIntent(context: Context): Intent? {
        val packageManager = context.packageManager

        var intent: Intent? = Intent(Settings.ACTION_SETTINGS)
        // Lazy so the enrolment intent is only built when the API level and huawei checks pass,
        // because && short-circuits.
        val fingerPrintIntent = lazy { Intent(Settings.ACTION_FINGERPRINT_ENROLL) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !huawei && fingerPrintIntent.value.resolveActivity(packageManager) != null) {
            intent = fingerPrintIntent.value
        } else if (intent?.resolveActivity(packageManager) == null) {
            intent = null
        }
        return intent
    }
}
