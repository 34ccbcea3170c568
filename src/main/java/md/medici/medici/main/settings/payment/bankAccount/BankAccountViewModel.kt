/*
 * Adds a bank account as a payout method, picking the backend from the profile's current country.
 * A screen can first store the account with keepAccount and later pass billing info to the
 * one-argument addBankAccount, which reads those stored values. The full overload reads the
 * country once, dispatches to the Stripe or Peach path and attaches activityIndicator to the
 * result. On the Stripe path the practitioner update, token generation and account addition run
 * strictly in sequence, each starting only after the previous one emits.
 */
package md.medici.medici.main.settings.payment.bankAccount

import androidx.lifecycle.ViewModel
import com.stripe.android.model.BankAccountTokenParams
import io.reactivex.Observable
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.payment.AddBankAccountHandler
import md.medici.medici.data.useCases.payment.AddPeachBankAccount
import md.medici.medici.data.useCases.payment.AddStripeBankAccount
import md.medici.medici.data.useCases.payment.GenerateBankAccountToken
import md.medici.medici.data.useCases.payment.GenerateBankAccountTokenHandler
import md.medici.medici.data.useCases.practitioners.UpdatePractitioner
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler
import md.medici.medici.main.settings.payment.billing.BillingInfo
import md.medici.medici.utils.extensions.currency
import md.medici.medici.utils.extensions.needPaymentDetails
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class BankAccountViewModel @Inject constructor(
    val profileModel: ProfileModel,
    private val updatePractitionerHandler: UpdatePractitionerHandler,
    private val generateBankAccountTokenHandler: GenerateBankAccountTokenHandler,
    private val addBankAccountHandler: AddBankAccountHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {
    /**
     * Null until keepAccount runs, and the one-argument addBankAccount needs it set.
     */
    private var accountDetails: BankAccountDetails? = null
    /**
     * Set together with accountDetails by keepAccount.
     */
    private var isFavorite: Boolean? = null

    fun keepAccount(accountDetails: BankAccountDetails, isFavorite: Boolean) {
        this.accountDetails = accountDetails
        this.isFavorite = isFavorite
    }

    val activityIndicator = RxActivityIndicator()
    /**
     * Emits again each time the profile's country emits, so the UI can react to country changes.
     */
    val needPaymentDetails: Observable<Boolean> =
        profileModel.country.map { it.needPaymentDetails }

    /**
     * The !! operators throw NullPointerException if keepAccount has not been called on this
     * instance.
     */
    fun addBankAccount(billingInfo: BillingInfo): Observable<Payment> =
        addBankAccount(accountDetails!!, isFavorite!!, billingInfo)


    fun addBankAccount(
        bankAccount: BankAccountDetails,
        favorite: Boolean,
        billingInfo: BillingInfo?
    ): Observable<Payment> {
        // take(1) makes the account addition use only the first country emitted, so a later
        // country change does not submit the account a second time.
        val observable =
            profileModel.country.take(1).flatMap { countryCode ->
                // US goes through Stripe, ZA through Peach; NA has no bank account flow
                when (countryCode) {
                    // billingInfo is required here and throws if null; the ZA and NA branches
                    // never read it.
                    CountryCode.US -> addStripeBankAccount(bankAccount, favorite, billingInfo!!)
                    CountryCode.ZA -> addPeachBankAccount(bankAccount, favorite)
                    // The returned Observable completes without emitting a Payment.
                    CountryCode.NA -> Observable.empty()
                }
            }
        // Wraps the whole chain, including the country lookup, with the shared activityIndicator.
        return observable.trackActivity(activityIndicator)
    }

    /**
     * Sends the routing and account numbers straight to the handler, with no token step and no
     * billing info.
     */
    private fun addPeachBankAccount(
        bankAccount: BankAccountDetails,
        favorite: Boolean
    ): Observable<Payment> =
        addBankAccountHandler
            .execute(
                AddPeachBankAccount(
                    bankAccount.routingNumber,
                    bankAccount.accountNumber,
                    favorite
                )
            )

    /**
     * The birthdate and location update must emit before any token is requested; its result value
     * is ignored.
     */
    private fun addStripeBankAccount(
        bankAccount: BankAccountDetails,
        favorite: Boolean,
        billingInfo: BillingInfo
    ): Observable<Payment> =
        updatePractitionerHandler
            .execute(
                UpdatePractitioner(
                    PractitionerUpdate(
                        birthdate = billingInfo.birthday,
                        location = billingInfo.location
                    )
                )
            )
            .flatMap {
                // Country and currency come from the account's own countryCode, not from the
                // profile's country used for dispatch.
                generateBankAccountTokenHandler
                    .execute(
                        GenerateBankAccountToken(
                            BankAccountTokenParams(
                                country = bankAccount.countryCode.code,
                                currency = bankAccount.countryCode.currency.name,
                                accountNumber = bankAccount.accountNumber,
                                accountHolderType = BankAccountTokenParams.Type.Individual,
                                accountHolderName = bankAccount.fullName,
                                routingNumber = bankAccount.routingNumber
                            )
                        )
                    )
                    .flatMap { bankAccountToken ->
                        addBankAccountHandler
                            .execute(
                                AddStripeBankAccount(
                                    bankAccountToken,
                                    billingInfo.last4ofSSN,
                                    favorite
                                )
                            )
                    }
            }

    /**
     * Always reports the payout method as "bank".
     */
    fun logPayout() {
        onTrackEvent(TrackedEvent.PayoutMethodSubmitted("bank"))
    }
}
