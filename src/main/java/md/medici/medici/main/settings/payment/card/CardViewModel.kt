/*
 * Adds a new payment card in two steps, first saving the practitioner's birthdate and location
 * from the billing form and then calling the inherited card-adding flow. The card and favourite
 * flag are stored by keepCard and read by addCard, so keepCard must run first. Otherwise the
 * forced unwraps in addCard throw. logPayout separately reports a debit payout submission to
 * analytics.
 */
package md.medici.medici.main.settings.payment.card

import com.evnovia.rxactivityresult.RxActivityResult
import com.stripe.android.model.Card

import io.reactivex.Observable

import javax.inject.Inject

import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.analytics.AnalyticsHandlerViewModel
import md.medici.medici.analytics.TrackedEvent
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.dto.PractitionerUpdate
import md.medici.medici.data.dto.payment.Payment
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.payment.AddCardHandler
import md.medici.medici.data.useCases.payment.GenerateCardTokenHandler
import md.medici.medici.data.useCases.practitioners.UpdatePractitioner
import md.medici.medici.data.useCases.practitioners.UpdatePractitionerHandler
import md.medici.medici.main.settings.payment.billing.BillingInfo
import md.medici.medici.utils.rx.trackActivity

class CardViewModel @Inject constructor(
        profileModel: ProfileModel,
        generateCardTokenHandler: GenerateCardTokenHandler,
        addCardHandler: AddCardHandler,
        private val updatePractitionerHandler: UpdatePractitionerHandler,
        override val analyticsHandler: AnalyticsHandler
) : BaseCardViewModel(profileModel, generateCardTokenHandler, addCardHandler),
        AnalyticsHandlerViewModel {

    /**
     * Both stay null until keepCard is called, and addCard reads them without a null check.
     */
    private var card: Card? = null
    private var isFavorite: Boolean? = null

    /**
     * Only birthdate and location from the billing info go into the update, and the request is
     * tracked on activityIndicator so the screen can show progress.
     */
    private fun updatePractitioner(details: BillingInfo): Observable<Practitioner> =
            updatePractitionerHandler.execute(
                    UpdatePractitioner(
                            PractitionerUpdate(
                                    birthdate = details.birthday,
                                    location = details.location
                            )
                    )
            ).trackActivity(activityIndicator)

    fun keepCard(card: Card, isFavorite: Boolean) {
        this.card = card
        this.isFavorite = isFavorite
    }

    /**
     * The card call starts only once the practitioner update emits, so an error from the update
     * ends the stream before any card request is made.
     */
    fun addCard(billingInfo: BillingInfo, activityResult: RxActivityResult): Observable<Payment> {
        return updatePractitioner(billingInfo)
                .flatMap {
                    // This resolves to the inherited addCard overload, since its named arguments
                    // differ from this method's. It also receives the SSN's last four digits,
                    // which the practitioner update does not send.
                    addCard(
                            card = card!!,
                            isFavorite = isFavorite!!,
                            last4ofSSN = billingInfo.last4ofSSN,
                            activityResult = activityResult
                    )
                }
    }

    fun logPayout() {
        onTrackEvent(TrackedEvent.PayoutMethodSubmitted("debit"))
    }

}
