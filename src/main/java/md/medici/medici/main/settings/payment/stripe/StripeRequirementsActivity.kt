/*
 * Shows what a practitioner must still provide for Stripe payouts and sends them to the screen
 * that supplies it, reading the requirements from the launching intent. When a payment method is
 * required, debit card and bank account buttons are shown; otherwise a single button opens the
 * missing Stripe info flow. Every path goes through finishWhenOk, which starts the target for a
 * result, refreshes the practitioner from the network on an OK result and then finishes. The view
 * model's activityIndicator feeds the button loading indicator, which drives the enabled state of
 * the payout buttons and footer.
 */
package md.medici.medici.main.settings.payment.stripe

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import md.medici.medici.MediciActivity
import md.medici.medici.R
import md.medici.medici.activity.WebViewActivity
import md.medici.medici.data.dto.payment.StripeRequirements
import md.medici.medici.data.linking.LinkedContentType
import md.medici.medici.databinding.ActivityStripeRequirementsBinding
import md.medici.medici.main.fragmentContainer.FragmentContainerActivity
import md.medici.medici.main.fragmentContainer.FragmentContainerActivityStartItem
import md.medici.medici.main.settings.payment.PayoutType
import md.medici.medici.main.settings.payment.bankAccount.BankAccountActivity
import md.medici.medici.main.settings.payment.card.CardActivity
import md.medici.medici.utils.HasAdaptiveStatusBarColor
import md.medici.medici.utils.setTitle
import md.medici.medici.utils.extensions.clicksOnce
import md.medici.medici.utils.extensions.setClickableSpan
import md.medici.medici.utils.extensions.underline
import md.medici.medici.utils.rx.EnabledComposer
import md.medici.medici.utils.rx.RxBindings

class StripeRequirementsActivity :
    MediciActivity<ActivityStripeRequirementsBinding, StripeRequirementsViewModel>(
        StripeRequirementsViewModel::class.java,
        ActivityStripeRequirementsBinding::inflate
    ),
    HasAdaptiveStatusBarColor {

    /**
     * Falls back to a default StripeRequirements when the extra is absent or null, so the screen
     * always has requirements to branch on; the extra is read twice, once to test it and once to
     * cast it.
     */
    private val requirements by lazy {
        if (intent.hasExtra(EXTRA_STRIPE_REQUIREMENTS) && intent.getSerializableExtra(EXTRA_STRIPE_REQUIREMENTS) != null)
            intent.getSerializableExtra(EXTRA_STRIPE_REQUIREMENTS) as StripeRequirements
        else null
                ?: StripeRequirements()
    }

    companion object {
        private const val EXTRA_STRIPE_REQUIREMENTS = "StripeRequirements"

        /**
         * The requirements go in as a Serializable extra under the same key that the requirements
         * property reads back.
         */
        fun newIntent(context: Context, requirements: StripeRequirements): Intent =
            Intent(context, StripeRequirementsActivity::class.java)
                .putExtra(EXTRA_STRIPE_REQUIREMENTS, requirements)
    }

    /**
     * An empty array: this screen declares no deep link types.
     */
    override val supportedDeepLinkTypes = arrayOf<LinkedContentType>()

    @SuppressLint("CheckResult")
    override fun initView() {
        configureToolbar(binding.toolbar, false)

        // Only one of the two layouts is visible at a time: the two payout buttons when a payment
        // method is needed, and the button panel otherwise.
        if (requirements.paymentMethodRequired) {
            val debitcardPayoutType = PayoutType.DebitCard
            binding.debitcardButton.imageView.setImageResource(debitcardPayoutType.iconResId)
            setTitle(binding.debitcardButton.titleTextView, debitcardPayoutType.title)

            val bankAccountPayoutType = PayoutType.BankAccount
            binding.bankaccountButton.imageView.setImageResource(bankAccountPayoutType.iconResId)
            setTitle(binding.bankaccountButton.titleTextView, bankAccountPayoutType.title)

            binding.buttonPanel.root.visibility = View.GONE
            binding.debitcardButton.root.visibility = View.VISIBLE
            binding.bankaccountButton.root.visibility = View.VISIBLE

            // Each click becomes an intent for the matching payout screen; finishWhenOk closes
            // this screen once that screen returns OK and the practitioner is refreshed.
            binding.bankaccountButton.root.clicksOnce()
                .map { Intent(this, BankAccountActivity::class.java) }
                .finishWhenOk()
            binding.debitcardButton.root.clicksOnce()
                .map { Intent(this, CardActivity::class.java) }
                .finishWhenOk()
        } else {
            binding.buttonPanel.root.visibility = View.VISIBLE
            binding.debitcardButton.root.visibility = View.GONE
            binding.bankaccountButton.root.visibility = View.GONE

            // Passes the requirements on, so the fragment container starts at the missing Stripe
            // info item with the same data.
            binding.buttonPanel.button.clicksOnce()
                .map {
                    FragmentContainerActivity.newInstance(
                        this,
                        FragmentContainerActivityStartItem.MISSING_STRIPE_INFO,
                        requirements
                    )
                }
                .finishWhenOk()
        }

        // Button for 'Set up payment'
        RxBindings.buttonLoadingIndicatorBinding(binding.buttonPanel, viewModel.buttonLoadingIndicator).addTo(disposables)

        // Tie buttonLoadingIndicator under activityIndicator
        viewModel.activityIndicator.subscribe(viewModel.buttonLoadingIndicator)
            .addTo(disposables)

        viewModel.logoutActivityIndicator.subscribe(progressIndicator)

        // Buttons disabled during loading
        viewModel.buttonLoadingIndicator.observeLoading()
            .compose(EnabledComposer(binding.debitcardButton.root, true))
            .compose(EnabledComposer(binding.bankaccountButton.root, true))
            .compose(EnabledComposer(binding.stripeInformationFooter, true))
            .subscribe()
            .addTo(disposables)

        // Terms of use
        binding.stripeInformationFooter.setClickableSpan(
            R.string.stripe_information_footer,
            R.string.learn_more
        )
            .subscribe {
                // Opens the Stripe legal terms page in the in-app web view when the span is
                // tapped.
                startActivity(WebViewActivity.newIntent(this, "https://stripe.com/us/connect-account/legal"))
            }
            .addTo(disposables)

        // Contact Us
        binding.contactButton.underline().clicksOnce()
            .flatMap { viewModel.takeSupportIntent() }
            .subscribe(this::startActivity)
            .addTo(disposables)
    }

    /**
     * Back presses are ignored, so in this code the screen closes only through finish in
     * finishWhenOk.
     */
    override fun onBackPressed() {
        // do nothing
    }

    /**
     * Starts each emitted intent for a result and drops any result that is not OK, then refreshes
     * the practitioner. finish runs on each value the refresh emits, so a refresh that emits
     * nothing leaves the screen open. The subscription is both added to disposables and returned.
     */
    private fun Observable<Intent>.finishWhenOk(): Disposable =
        flatMap { activityResult.start(it).toObservable() }
            .filter { it.isOk }
            .flatMap { viewModel.updatePractitioner() }
            .subscribe {
                finish()
            }
            .addTo(disposables)

    /**
     * Emits a single false, so this screen never reports a rating request.
     */
    override fun listenToRatingRequests() = Observable.just(false)
}
