/*
 * Routes to one of two screens at launch, depending on whether a stored session exists. initView
 * subscribes to the view model's single-value stream and maps true to MainActivity and false to
 * StartActivity. It then passes that class to the startActivity extension along with the flag
 * true.
 */
package md.medici.medici.boarding.start

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityStartDecisionBinding
import md.medici.medici.main.MainActivity
import md.medici.medici.utils.extensions.startActivity

class StartDecisionActivity : MediciActivity<ActivityStartDecisionBinding, StartDecisionViewModel>(
    StartDecisionViewModel::class.java,
    ActivityStartDecisionBinding::inflate
) {

    /**
     * This screen declares no deep link types.
     */
    override val supportedDeepLinkTypes = emptyArray<LinkedContentType>()

    override fun initView() {
        viewModel.checkSessionExistence()
            // Go straight to the main screen when a session exists, otherwise to the start screen
            .map {
                if (it) MainActivity::class else StartActivity::class
            }
            .subscribe {
                startActivity(it,true)
            }
            .addTo(disposables)
    }

    override fun listenToRatingRequests(): Observable<Boolean> = Observable.just(false)
}
