/*
 * Runs the card-entry screen, which starts on the card form and can move on to a billing form.
 * When a card is saved, the activity checks once whether billing details are needed. If they are,
 * it stores the card on the view model and swaps in the billing fragment. Otherwise it adds the
 * card right away. Either add path sets RESULT_OK and finishes on success. Errors go to
 * errorHandler and end the stream quietly. All subscriptions are added to disposables.
 */
package md.medici.medici.main.settings.payment.card

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import com.stripe.android.model.Card
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.databinding.ActivityPaymentInfoBinding
import md.medici.medici.main.settings.payment.billing.BillingInfo
import md.medici.medici.main.settings.payment.billing.BillingInfoFragment
import md.medici.medici.main.settings.payment.billing.BillingInfoListener
import md.medici.medici.utils.HasActivityIndicator
import md.medici.medici.utils.HasProgressView
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.replaceWithAnimation
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.utils.rx.RxActivityIndicator

class CardActivity : MediciActivity<ActivityPaymentInfoBinding, CardViewModel>(
    CardViewModel::class.java,
    ActivityPaymentInfoBinding::inflate
),
    HasProgressView,
    HasActivityIndicator,
    CardInfoListener,
    BillingInfoListener {

    /**
     * Lazy, so the extra is read on first use after the intent exists; it defaults to false.
     */
    private val isSingle: Boolean by lazy {
        intent.getBooleanExtra(ARG_IS_SINGLE, false)
    }

    override val progressView: View
        get() = binding.progressBarContainer.root

    /**
     * Progress shown by progressView is driven by the same indicator that addCard tracks.
     */
    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator


    override fun initView() {
        configureToolbar(binding.toolbar)

        supportFragmentManager.switchFragment(CardInfoFragment.newInstance(isSingle), R.id.fragment_container)
    }

    override fun saveCard(card: Card, isFavorite: Boolean) {
        // 1. If we need payment details, go to the Billing screen
        // 2. Otherwise, add the card and close
        viewModel
            .needPaymentDetails
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // This branch runs after observeOn(main), so the fragment transaction happens on
                // the main thread.
                if (it) {
                    // The card is stored here because saveBilling later receives only billing
                    // info, not the card.
                    viewModel.keepCard(card, isFavorite)
                    supportFragmentManager.replaceWithAnimation(BillingInfoFragment.newInstance(), R.id.fragment_container)
                    // Emitting nothing skips the subscribe block, so the activity stays open on
                    // the billing screen.
                    Observable.empty()
                } else {
                    viewModel
                        .addCard(card, isFavorite, activityResult = activityResult)
                        .doOnNext { viewModel.logPayout() }
                }
            }
            .catchErrorJustComplete(errorHandler)
            .subscribe {
                // Reached only when a Payment is emitted; finish() closes the screen on the first
                // one.
                setResult(Activity.RESULT_OK)
                finish()
            }
            .addTo(disposables)
    }

    override fun saveBilling(billingInfo: BillingInfo) {
        // This path is reached only from the billing form, after saveCard has stored the card.
        viewModel
            .addCard(billingInfo, activityResult)
            .doOnNext { viewModel.logPayout() }
            .catchErrorJustComplete(errorHandler)
            .subscribe {
                setResult(Activity.RESULT_OK)
                finish()
            }
            .addTo(disposables)
    }

    companion object {
        private const val ARG_IS_SINGLE = "ARG_IS_SINGLE"

        /**
         * isSingle travels as an intent extra and is read back by the lazy property.
         */
        fun newIntent(context: Context, isSingle: Boolean): Intent {
            return Intent(context, CardActivity::class.java).apply {
                putExtra(ARG_IS_SINGLE, isSingle)
            }
        }
    }
}
