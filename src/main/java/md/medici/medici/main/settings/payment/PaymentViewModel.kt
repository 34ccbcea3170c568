/*
 * Exposes payment settings state for the current practitioner as Rx streams and runs the calls
 * that load or change it. Most streams are derived from the practitioner or subscription in
 * profileModel and drop repeated equal values. Loading first resolves the managed practice,
 * publishes it to practice, and then decides whether to fetch payment methods into the inherited
 * paymentMethods subject. The update methods subscribe immediately and return a Disposable the
 * caller owns, while their progress is tracked in a dedicated indicator and the shared one.
 */
package md.medici.medici.main.settings.payment

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Arrays
import java.util.Optional
import javax.inject.Inject
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.DataSource
import md.medici.medici.data.dto.Practice
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.data.dto.subscription.SubscriptionPlan
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.payment.DeletePaymentHandler
import md.medici.medici.data.useCases.payment.Payments
import md.medici.medici.data.useCases.payment.PaymentsHandler
import md.medici.medici.data.useCases.payment.SetFavoritePaymentHandler
import md.medici.medici.data.useCases.practices.GetManagedPractice
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.practitioners.UpdatePractitioner
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.payoutTypes
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

class PaymentViewModel @Inject constructor(
    val profileModel: ProfileModel,
    deletePaymentHandler: DeletePaymentHandler,
    setFavoriteHandler: SetFavoritePaymentHandler,
    override val analyticsHandler: AnalyticsHandler,
    private val practicesHandler: GetManagedPracticeHandler,
    private val paymentsHandler: PaymentsHandler,
    private val practitionerHandler: CurrentPractitionerHandler,
    private val updatePractitionerHandler: UpdatePractitionerHandler
) : BasePaymentViewModel(profileModel, deletePaymentHandler, setFavoriteHandler),
    AnalyticsHandlerViewModel {

    val holdsActivityIndicator = RxActivityIndicator()
    val cardRequirementActivityIndicator = RxActivityIndicator()

    /**
     * Starts as an empty Optional, so value is never null and the later value!! calls do not
     * throw.
     */
    val practice = BehaviorSubject.createDefault<Optional<Practice>>(Optional.empty())

    val premium : Observable<Boolean> = profileModel
        .subscription
        .map {
            it == SubscriptionPlan.PREMIUM
        }.distinctUntilChanged()

    val mayBill = profileModel
        .mayBill
        .distinctUntilChanged()

    /**
     * A practitioner with no pricing model is shown as a free price of 0 in that practitioner's
     * currency.
     */
    val consultRate: Observable<Price> = profileModel
        .observePractitioner()
        .map { it.pricingModel ?: Price(0, it.currency, PriceType.FREE) }
        .distinctUntilChanged()

    /**
     * Arrays use identity equality, so contents are compared explicitly; otherwise every
     * practitioner update would re-emit an unchanged list of types.
     */
    val payoutTypes: Observable<Array<PayoutType>> = profileModel
        .observePractitioner()
        .map { it.countryCode.payoutTypes }
        .distinctUntilChanged { a, b -> Arrays.equals(a, b) }

    /**
     * A null flag counts as disabled.
     */
    val holdsEnabled : Observable<Boolean> = profileModel
        .observePractitioner()
        .map { it.holdsEnabled == true }
        .distinctUntilChanged()

    /**
     * True only when noPaymentInfoAllowed is exactly false; null gives false.
     */
    val cardRequired = profileModel.observePractitioner().map { it.noPaymentInfoAllowed == false }.distinctUntilChanged()

    /**
     * Errors go to errorHandler and the stream completes instead of failing, and each result is
     * reduced to Unit.
     */
    override fun loadPayments(errorHandler: ErrorHandler): Observable<Unit> =
        practicesHandler.execute(GetManagedPractice())
            .doOnNext {
                // Prefers first and falls back to second; if both are null the published Optional
                // is empty.
                practice.onNext(Optional.ofNullable(it.first ?: it.second))
            }
            .flatMap {
                // Payments are skipped only when first is null and second is present; if both are
                // null, payments are still fetched.
                if (it.first == null && it.second != null) {
                    Observable.empty()
                } else fetchPayments()
            }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
            .map {}

    /**
     * Each emitted payment list is pushed into paymentMethods before being reduced to Unit.
     */
    private fun fetchPayments(): Observable<Unit> =
        paymentsHandler.execute(Payments())
            .doOnNext {
                paymentMethods.onNext(it)
            }.map {  }

    /**
     * The fetched practitioner is not used here; only error handling and the activity indicator
     * act on the result.
     */
    fun loadProfile(errorHandler: ErrorHandler): Disposable = practitionerHandler.execute(CurrentPractitioner(DataSource.PREFER_NETWORK))
        .catchErrorJustComplete(errorHandler)
        .trackActivity(activityIndicator)
        .subscribe()

    fun enableHolds(enabled: Boolean, errorHandler: ErrorHandler) =
        updatePractitionerHandler.execute(UpdatePractitioner(PractitionerUpdate(holdsEnabled = enabled)))
            .doOnError {
                // On failure the current practice is emitted again, so subscribers of practice
                // receive the unchanged value a second time.
                practice.onNext(practice.value!!)
            }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(holdsActivityIndicator)
            .trackActivity(activityIndicator)
            .subscribe()

    fun requirePayment(noPaymentInfoAllowed: Boolean, errorHandler: ErrorHandler) =
        updatePractitionerHandler.execute(UpdatePractitioner(PractitionerUpdate(noPaymentInfoAllowed = noPaymentInfoAllowed)))
            .doOnError {
                practice.onNext(practice.value!!)
            }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(cardRequirementActivityIndicator)
            .trackActivity(activityIndicator)
            .subscribe()
}
