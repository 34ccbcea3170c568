/*
 * Keeps the list of payment methods in a BehaviorSubject and patches it locally when a favorite is
 * set or a payment is deleted. Both calls run their use case handler, rebuild paymentMethods from
 * its current value, pass errors to catchErrorJustComplete with the caller's ErrorHandler, and
 * report progress through activityIndicator. Subclasses supply loadPayments, which deletePayment
 * calls to refresh the list. setFavorite subscribes on its own and returns the Disposable, while
 * deletePayment returns an Observable that the caller must subscribe to.
 */
package md.medici.medici.main.settings.payment

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.payment.DeletePayment
import md.medici.medici.data.useCases.payment.DeletePaymentHandler
import md.medici.medici.data.useCases.payment.SetFavoritePayment
import md.medici.medici.data.useCases.payment.SetFavoritePaymentHandler
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.stripeVisibility
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity

abstract class BasePaymentViewModel(
    profileModel: ProfileModel,
    private val deletePaymentHandler: DeletePaymentHandler,
    private val setFavoriteHandler: SetFavoritePaymentHandler
) : ViewModel() {

    /**
     * Starts as an empty list, so a value exists before loadPayments runs; it is open so
     * subclasses can supply their own subject.
     */
    open val paymentMethods: BehaviorSubject<List<Payment>> = BehaviorSubject.createDefault(listOf())
    val activityIndicator = RxActivityIndicator()

    val stripeVisibility = profileModel.country
        .map { it.stripeVisibility }
        .distinctUntilChanged()

    fun setFavorite(payment: Payment, errorHandler: ErrorHandler): Disposable =
        setFavoriteHandler.execute(
            SetFavoritePayment(payment.uid, true)
        )
            .doOnNext { _payment ->
                val payments = paymentMethods.value?.map { oldPayment ->
                    when {
                        oldPayment.uid == _payment.uid -> _payment
                        // Only one payment stays favorite: with [A favorite, B, C], if B comes
                        // back as favorite the list becomes [A not favorite, B, C].
                        oldPayment.favorite -> oldPayment.copy(favorite = false)
                        else -> oldPayment
                    }
                } ?: listOf(_payment)
                paymentMethods.onNext(payments)
            }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)
            .subscribe()

    fun deletePayment(payment: Payment, errorHandler: ErrorHandler): Observable<Unit> =
        deletePaymentHandler.execute(
            DeletePayment(payment.uid)
        )
            .map {
                // A null list value becomes an empty list, which then takes the reload branch
                // below.
                paymentMethods.value?.filter { it.uid != payment.uid } ?: listOf()
            }
            .flatMap { payments ->
                // A single remaining payment becomes the favorite without reloading
                if (payments.count() == 1) {
                    paymentMethods.onNext(listOf(payments[0].copy(favorite = true)))
                    Observable.just(Unit)
                } else {
                    paymentMethods.onNext(payments)
                    loadPayments(errorHandler)
                }
            }
            .catchErrorJustComplete(errorHandler)
            .trackActivity(activityIndicator)

    abstract fun loadPayments(errorHandler: ErrorHandler): Observable<Unit>
}
