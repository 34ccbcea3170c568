/*
 * Runs the screen for adding a bank account. It shows an account-entry fragment first. When an
 * account is submitted, needPaymentDetails decides between saving it at once and first showing a
 * billing-info fragment. In the billing case, keepAccount is called with the account before the
 * billing step, and saveBilling later sends only the billing info. On success either path sets
 * RESULT_OK and finishes, and its subscription is added to disposables.
 */
package md.medici.medici.main.settings.payment.bankAccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.databinding.ActivityPaymentInfoBinding
import md.medici.medici.main.settings.payment.billing.BillingInfo
import md.medici.medici.main.settings.payment.billing.BillingInfoFragment
import md.medici.medici.main.settings.payment.billing.BillingInfoListener
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.replaceWithAnimation
import md.medici.medici.utils.extensions.switchFragment
import md.medici.medici.utils.rx.RxActivityIndicator

class BankAccountActivity : MediciActivity<ActivityPaymentInfoBinding, BankAccountViewModel>(BankAccountViewModel::class.java, ActivityPaymentInfoBinding::inflate),
    BankAccountInfoListener, BillingInfoListener {

    /**
     * Lazy, so the intent extra is read on first use rather than at construction. It is false when
     * the extra is absent.
     */
    private val isSingle: Boolean by lazy { intent.getBooleanExtra(ARG_IS_SINGLE, false) }

    override val activityIndicator: RxActivityIndicator
        get() = viewModel.activityIndicator

    override fun initView() {
        configureToolbar(binding.toolbar)

        // The isSingle flag passes through unchanged to the entry fragment.
        supportFragmentManager.switchFragment(BankAccountInfoFragment.newInstance(isSingle), R.id.fragment_container)
    }

    override fun addBankAccount(accountDetails: BankAccountDetails, isFavorite: Boolean) {
        // take(1) lets only the first needPaymentDetails value pick the branch, so later emissions
        // cannot navigate or save a second time.
        viewModel.needPaymentDetails
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                if (it) {
                    // need to enter billing details
                    viewModel.keepAccount(accountDetails, isFavorite)
                    supportFragmentManager.replaceWithAnimation(BillingInfoFragment.newInstance(), R.id.fragment_container)
                    // An empty stream completes without emitting, so the subscriber below never
                    // finishes the activity and the user stays on the billing form.
                    return@flatMap Observable.empty<Payment>()
                } else {
                    // dont have to enter billing details
                    return@flatMap viewModel.addBankAccount(accountDetails, isFavorite, null)
                        .doOnNext { viewModel.logPayout() }
                }
            }
            .catchErrorJustComplete(errorHandler)
            .subscribe {
                // Reached only when a Payment is emitted; the billing branch emits none.
                setResult(Activity.RESULT_OK)
                finish()
            }
            .addTo(disposables)
    }

    override fun saveBilling(billingInfo: BillingInfo) {
        viewModel.addBankAccount(billingInfo)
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
         * Builds the launch intent and stores isSingle under ARG_IS_SINGLE, which is the key the
         * lazy isSingle reads back.
         */
        fun newIntent(context: Context, isSingle: Boolean): Intent {
            val intent = Intent(context, BankAccountActivity::class.java)
            intent.putExtra(ARG_IS_SINGLE, isSingle)

            return intent
        }
    }
}
