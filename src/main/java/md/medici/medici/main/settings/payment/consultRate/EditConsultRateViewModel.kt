/*
 * Drives the consult-rate editor. A price is loaded from the current practitioner or from a single
 * consultation and passed to showPrice, which fills both the price subject and the rate text.
 * Typing updates rateText; a new fee split is requested from it, and observePrice and validate
 * derive the outgoing price and the cents value. feeText and receiveText wait for a loaded price,
 * because their currency comes from it. listenShareCalculation subscribes at once and hands back
 * the disposable for the caller to keep.
 */
package md.medici.medici.main.settings.payment.consultRate

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.FeeShare
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.data.dto.payment.getMoneyString
import md.medici.medici.data.useCases.commissions.CalculateFeeShare
import md.medici.medici.data.useCases.commissions.CalculateFeeShareHandler
import md.medici.medici.data.useCases.consultations.GetConsultation
import md.medici.medici.data.useCases.consultations.GetConsultationHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.Title
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.orZero
import md.medici.medici.utils.rx.RxActivityIndicator
import md.medici.medici.utils.rx.trackActivity
import md.medici.medici.validation.ValidationResult

/**
 * The consult rate being edited (typed and handed on in the currency's units, loaded in cents), with the platform
 * fee and what the practitioner receives for it, as the backend splits it.
 */
class EditConsultRateViewModel @Inject constructor(
    private val currentPractitionerHandler: CurrentPractitionerHandler,
    private val calculateFeeShareHandler: CalculateFeeShareHandler,
    private val getConsultationHandler: GetConsultationHandler,
    override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    val activityIndicator = RxActivityIndicator()
    val buttonLoadingIndicator = ButtonLoadingIndicator(Title.Resource(R.string.save), false)

    val rateText: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * No initial value: everything built from the loaded price waits until fetchCurrentRate or
     * fetchConsultRate has emitted.
     */
    private val price: BehaviorSubject<Price> = BehaviorSubject.create()
    /**
     * Starts as a zero split, so the fee texts show zero until the first calculation returns.
     */
    private val feeShare: BehaviorSubject<FeeShare> = BehaviorSubject.createDefault(FeeShare(0, 0))

    /**
     * The amount is formatted by getMoneyString and placed after the currency symbol.
     */
    val feeText: Observable<String> = Observable.combineLatest(feeShare, listenToCurrency()) { share, currency ->
        "${currency.symbol}${share.fee.getMoneyString()}"
    }
    val receiveText: Observable<String> = Observable.combineLatest(feeShare, listenToCurrency()) { share, currency ->
        "${currency.symbol}${share.share.getMoneyString()}"
    }

    /**
     * distinctUntilChanged means that reloading a price with the same currency emits no new
     * currency.
     */
    fun listenToCurrency(): Observable<Currency> = price.map { it.currency }.distinctUntilChanged()

    /** The typed rate as a price in whole units (the save handlers turn it into cents), in the loaded price's currency and type. */
    fun observePrice(): Observable<Price> = Observable.combineLatest(price, rateText) { loaded, text ->
        loaded.copy(amount = toCents(text)?.div(100), type = if (toCents(text).orZero > 0) PriceType.PPA else loaded.type)
    }

    /**
     * Only the first practitioner emission is used; with no pricing model the rate falls back to a
     * free price in the practitioner's currency. Errors go to the handler and end the stream
     * without a value, and the load is tracked by activityIndicator.
     */
    fun fetchCurrentRate(errorHandler: ErrorHandler): Observable<Price> =
        currentPractitionerHandler.execute(CurrentPractitioner())
            .take(1)
            .map { it.pricingModel ?: Price(currency = it.currency, type = PriceType.FREE) }
            .doOnNext(::showPrice)
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)

    /**
     * A null consultId, or a consultation with no pricing model, completes without a value, so
     * showPrice is not called and the fields keep their values.
     */
    fun fetchConsultRate(consultId: String?, errorHandler: ErrorHandler): Observable<Price> =
        (consultId?.let { getConsultationHandler.execute(GetConsultation(it)).take(1) } ?: Observable.empty())
            .filter { it.pricingModel != null }
            .map { it.pricingModel!! }
            .doOnNext(::showPrice)
            .trackActivity(activityIndicator)
            .catchErrorJustComplete(errorHandler)

    /** Every new rate is split again; the latest answer wins. */
    fun listenShareCalculation(errorHandler: ErrorHandler): Disposable =
        rateText.map { toCents(it).orZero }
            .distinctUntilChanged()
            .switchMap { calculateFeeShareHandler.execute(CalculateFeeShare(it)).catchErrorJustComplete(errorHandler) }
            .subscribe(feeShare::onNext)

    /** A flexible (per-consult) rate must be above zero; the base rate may be zero (free). */
    fun validate(flexible: Boolean): Observable<ValidationResult<Int?>> = rateText.map { text ->
        val cents = toCents(text)
        // Example: "0" is 0 cents, accepted for the base rate and rejected for a flexible one;
        // "abc" is null and rejected either way.
        if (cents != null && (!flexible || cents > 0)) ValidationResult(cents)
        else ValidationResult(null, MediciException.ValidationError(emptyList()))
    }

    fun logRateUpdateClicked(rate: Int) = onTrackEvent(TrackedEvent.RateUpdateClicked(rate))

    /**
     * A price with no amount is logged as zero.
     */
    fun logSaveClick(price: Price) = onTrackEvent(TrackedEvent.SaveConsultRateClicked(price.amount.orZero))

    /**
     * A zero or missing amount shows an empty field, which toCents reads back as 0.
     */
    private fun showPrice(loaded: Price) {
        price.onNext(loaded)
        rateText.onNext(if (loaded.amount.orZero > 0) loaded.amount.getMoneyString() else "")
    }

    /**
     * Parsing uses BigDecimal, so "25.555" moves to 2555.5 and toInt drops the fraction, giving
     * 2555.
     */
    companion object {
        /** "25" and "25.5" give 2500 and 2550 cents; an empty text is zero; other text null. */
        fun toCents(text: String): Int? = if (text.isBlank()) 0
        else text.trim().toBigDecimalOrNull()?.movePointRight(2)?.toInt()
    }
}
