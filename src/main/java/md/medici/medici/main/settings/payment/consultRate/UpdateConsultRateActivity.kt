/*
 * Hosts the consult-rate editing screen and carries out the saves requested through
 * UpdateConsultRateListener, using UpdateConsultRateViewModel. newIntent stores whether the rate
 * is flexible and an optional consult ID as extras; initView reads them to build
 * EditConsultRateFragment. Base and flexible saves both subscribe to the view model's Observable,
 * with errors going through catchErrorJustComplete and errorHandler. A finished save closes the
 * activity.
 */
package md.medici.medici.main.settings.payment.consultRate

import android.content.Context
import android.content.Intent
import android.view.View
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.databinding.ActivityFragmentContainerBinding
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.switchFragment

class UpdateConsultRateActivity :
    MediciActivity<ActivityFragmentContainerBinding, UpdateConsultRateViewModel>(
        UpdateConsultRateViewModel::class.java,
        ActivityFragmentContainerBinding::inflate
    ), UpdateConsultRateListener, HasProgressView {

    override val progressView: View
        get() = binding.progressBarContainer.root
    /**
     * Lazy so the intent is read only on first use. A missing extra counts as false, which means a
     * base-rate edit.
     */
    private val flexible: Boolean by lazy { intent.getBooleanExtra(ARG_IS_FLEXIBLE_CONSULT_RATE, false) }
    private val consultId: String? by lazy { intent.getStringExtra(ARG_CONSULT_ID) }

    override fun getUpdateConsultRateIndicator(): Observable<Boolean> = viewModel.activityIndicator

    override fun updateBaseConsultRate(price: Price?) {
        // A null price finishes the activity without calling the view model.
        if (price == null) {
            finish()
            return
        }
        // finish runs in the onNext handler, so it happens only when a Price is emitted. addTo
        // keeps the subscription in disposables.
        viewModel.save(price).catchErrorJustComplete(errorHandler).subscribe { finish() }.addTo(disposables)
    }

    override fun setFlexibleConsultRate(price: Price) {
        // Without a consult ID extra, nothing is saved and the activity stays open.
        consultId?.let {
            viewModel.saveFlexibleRate(price, it).catchErrorJustComplete(errorHandler)
                .subscribe { finish() }.addTo(disposables)
        }
    }

    override fun initView() {
        configureToolbar(binding.toolbar)
        // The consult ID reaches the fragment only for flexible rates. For example, flexible false
        // with an ID still passes null.
        supportFragmentManager.switchFragment(
            EditConsultRateFragment.newInstance(flexible, if (consultId != null && flexible) consultId else null),
            R.id.fragment_container
        )
    }

    companion object {
        private const val ARG_IS_FLEXIBLE_CONSULT_RATE = "ARG_IS_FLEXIBLE_CONSULT_RATE"
        private const val ARG_CONSULT_ID = "ARG_CONSULT_ID"
        /**
         * consultId defaults to null. A null extra reads back as null through getStringExtra.
         */
        fun newIntent(context: Context, isFlexibleConsultRate: Boolean, consultId: String? = null): Intent =
            Intent(context, UpdateConsultRateActivity::class.java)
                .putExtra(ARG_IS_FLEXIBLE_CONSULT_RATE, isFlexibleConsultRate)
                .putExtra(ARG_CONSULT_ID, consultId)


    }
}
