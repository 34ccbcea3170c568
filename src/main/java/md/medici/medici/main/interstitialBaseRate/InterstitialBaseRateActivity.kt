/*
 * Shows BaseRateFragment in the fragment container and records through the view model that the
 * base-rate feature was shown. As SetBaseRateListener, it saves a received price through the view
 * model and then closes the screen.
 */
package md.medici.medici.main.interstitialBaseRate

import android.content.Context
import android.content.Intent

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.databinding.ActivityCustomRateFeatureBinding
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.switchFragment

class InterstitialBaseRateActivity :
    MediciActivity<ActivityCustomRateFeatureBinding, InterstitialBaseRateViewModel>(
        InterstitialBaseRateViewModel::class.java,
        ActivityCustomRateFeatureBinding::inflate
    ),
    SetBaseRateListener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, InterstitialBaseRateActivity::class.java)
        }
    }

    override fun initView() {
        supportFragmentManager.switchFragment(BaseRateFragment(), R.id.fragment_container)
        viewModel.setBaseRateFeatureShown()
    }

    /**
     * A null price becomes an empty Observable, which completes without emitting, so the subscribe
     * lambda never runs and the activity stays open. A saved Price triggers finish() once for each
     * emission.
     */
    override fun updateConsultRate(price: Price?) {
        (price?.let { viewModel.save(it) } ?: Observable.empty())
            .catchErrorJustComplete(errorHandler)
            .subscribe { finish() }
            .addTo(disposables)
    }
}
