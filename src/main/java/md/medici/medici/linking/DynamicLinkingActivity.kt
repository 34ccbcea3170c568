/*
 * Entry activity for incoming deep links. It has DynamicLinkingViewModel check the launching
 * intent, then decides what to launch and finishes. It starts something only when it is the task
 * root: the device browser for an unmatched link with a URI, otherwise MainActivity or
 * StartDecisionActivity depending on canGoMain. The decision runs on the io scheduler and the
 * launch on the main thread, and the subscription is tied to disposables.
 */
package md.medici.medici.linking

import android.content.Intent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Optional
import md.medici.medici.MediciActivity
import md.medici.medici.boarding.start.StartDecisionActivity
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityDynamicLinkingBinding
import md.medici.medici.main.MainActivity
import md.medici.medici.utils.extensions.getDeviceBrowserIntent

class DynamicLinkingActivity : MediciActivity<ActivityDynamicLinkingBinding, DynamicLinkingViewModel>(
    DynamicLinkingViewModel::class.java,
    ActivityDynamicLinkingBinding::inflate
) {

    /**
     * An empty array declares no deep link types for this activity itself.
     */
    override val supportedDeepLinkTypes: Array<LinkedContentType> = arrayOf()

    override fun initView() {
        viewModel.checkLinks(intent)
            .map {
                // Optional carries the nullable choice because an RxJava 2 stream cannot emit
                // null.
                return@map Optional.ofNullable(
                    if (isTaskRoot) {
                        when {
                            it == LinkResultStatus.NO_MATCH && intent.data != null -> {
                                getDeviceBrowserIntent(intent.data!!)
                            }
                            else -> {
                                if (viewModel.canGoMain()) {
                                    Intent(this, MainActivity::class.java)
                                } else {
                                    Intent(this, StartDecisionActivity::class.java)
                                }
                            }
                        }
                    } else {
                        null
                    }
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.ifPresent {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(it)
                }
                // finish runs whether or not an intent was started, so this activity never remains
                // after the check completes.
                finish()
            }.addTo(disposables)
    }


    /**
     * Emits false once, so no rating request is raised from this screen.
     */
    override fun listenToRatingRequests(): Observable<Boolean> {
        return Observable.just(false)
    }
}
