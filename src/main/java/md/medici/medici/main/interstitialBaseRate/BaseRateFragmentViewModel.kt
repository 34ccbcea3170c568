/*
 * Holds the base rate screen's editable state in behavior subjects and turns it into a Price.
 * Fetching the current practitioner seeds the rate text, currency and summary. The currency then
 * selects a regex rule that validates the rate text and extracts the integer amount. observePrice
 * combines amount, currency and summary into a PPA price. The amount only follows the text while
 * validate() is subscribed.
 */
package md.medici.medici.main.interstitialBaseRate

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

import md.medici.medici.R
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.Currency
import md.medici.medici.data.dto.payment.Price
import md.medici.medici.data.dto.payment.PriceType
import md.medici.medici.data.useCases.practitioners.CurrentPractitioner
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.utils.ButtonLoadingIndicator
import md.medici.medici.utils.errorHandling.ErrorHandler
import md.medici.medici.utils.extensions.catchErrorJustComplete
import md.medici.medici.utils.extensions.limitPattern
import md.medici.medici.utils.extensions.toValidable
import md.medici.medici.validation.ValidationResult
import md.medici.medici.validation.rules.RegexValidationRule

class BaseRateFragmentViewModel @Inject constructor(
        private val currentPractitionerHandler: CurrentPractitionerHandler,
        override val analyticsHandler: AnalyticsHandler
) : ViewModel(), AnalyticsHandlerViewModel {

    lateinit var countryCode: CountryCode

    val rateText = BehaviorSubject.createDefault("")
    val summary = BehaviorSubject.createDefault("")
    val amount: Subject<Int> = BehaviorSubject.createDefault(0)
    /**
     * This subject has no default, so listenToCurrency, validate and observePrice emit nothing
     * until a fetched pricing model supplies a currency.
     */
    private val currency = BehaviorSubject.create<Currency>()
    val buttonLoadingIndicator = ButtonLoadingIndicator(R.string.save, false)

    fun fetchCurrentPricingModel(defaultSummary: String, errorHandler: ErrorHandler): Observable<Price> =
            currentPractitionerHandler.execute(CurrentPractitioner())
                    .map { it.pricingModel ?: Price(0, it.currency, PriceType.FREE, defaultSummary) }
                    .doOnNext {
                        // A zero amount leaves the field empty instead of showing 0.
                        rateText.onNext(if (it.amount != 0) it.moneyStringNoCents else "")
                        currency.onNext(it.currency)
                        summary.onNext(it.summary ?: defaultSummary)
                    }
                    .catchErrorJustComplete(errorHandler)

    fun validate(): Observable<ValidationResult<String>> = listenToCurrency()
            .map { RegexValidationRule(it.limitPattern.pattern()) }
            .flatMap { rule ->
                rateText.toValidable(rule)
                        .doOnNext { amount.onNext(rule.regex.find(it.value)?.value?.toIntOrNull() ?: 0) }
            }

    fun listenToCurrency(): Observable<Currency> = currency.distinctUntilChanged().hide()

    fun observePrice(): Observable<Price> =
            Observables.combineLatest(amount, currency, summary)
                    .distinctUntilChanged()
                    .map { Price(it.first, it.second, PriceType.PPA, it.third) }
}
