/*
 * Gates a stream of activities on the practitioner's verification status. For each incoming
 * activity it reads the current practitioner and the auto-verification-failed flag once. It emits
 * Unit right away when the practitioner is verified and otherwise shows a verification-required
 * dialog. switchMap drops the pending check for an older activity when a newer one arrives.
 */
package md.medici.medici.registration.verification

import androidx.fragment.app.FragmentActivity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables

import javax.inject.Inject

import md.medici.medici.MediciActivity
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.chat.StartSupportChat
import md.medici.medici.data.useCases.chat.StartSupportChatHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete

class VerificationComposer @Inject constructor(
		private val startSupportChatHandler: StartSupportChatHandler,
		private val profileModel: ProfileModel
) : ObservableTransformer<FragmentActivity, Unit> {

    override fun apply(upstream: Observable<FragmentActivity>): ObservableSource<Unit> = upstream
            .switchMap { activity ->
                Observables.combineLatest(
                        profileModel.observePractitioner(), profileModel.observeAutoVerificationFailed())
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap { (practitioner, autoVerificationFailed) ->
                            when {
                                // Comparing with true makes a null verification flag count as
                                // unverified.
                                practitioner.verifiedPractitioner == true -> Observable.just(Unit)
                                else -> showVerificationRequired(activity, autoVerificationFailed)
                            }
                        }
            }

    private fun showVerificationRequired(activity: FragmentActivity, autoVerificationFailed: Boolean): Observable<Unit> =
            VerificationRequiredDialog(activity)
                    .show().flatMap {
                        val startChat = startSupportChatHandler.execute(StartSupportChat())
                        // This is null when the activity is not a MediciActivity, and it is passed
                        // to catchErrorJustComplete as is.
                        val errorHandler = (activity as? MediciActivity<*, *>)?.errorHandler
                        // The support chat is only opened here; nothing is passed downstream.
                        startChat
                                .catchErrorJustComplete(errorHandler)
                                .filter { false }
                    }
}
