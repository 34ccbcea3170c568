/*
 * Builds the settings view models on real handlers and a ProfileModel, feeds their subjects as a
 * user would, and reads the latest emission from each test observer. The practitioner posted by
 * signIn decides the country-dependent rules. Posting again with another country changes a form's
 * result without touching its fields, so the forms follow the profile model. Network-backed steps
 * use the base class's respond() and request() to queue a reply and check the call. Errors sent to
 * errorHandler are collected, so a test can require that none happened.
 */
package md.medici.medici.main.settings

import android.app.Application
import android.content.Context
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.data.cache.RuntimeCache
import md.medici.medici.data.dto.Consultation
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ConsultationsModel
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.UseCaseTestBase
import md.medici.medici.data.useCases.commissions.CalculateFeeShareHandler
import md.medici.medici.data.useCases.consultations.ConsultationsHistoryHandler
import md.medici.medici.data.useCases.consultations.GetConsultationHandler
import md.medici.medici.data.useCases.practices.GetManagedPracticeHandler
import md.medici.medici.data.useCases.practices.GetPracticesHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.practitioners.FetchAvailabilitySettingsHandler
import md.medici.medici.data.useCases.practitioners.UpdateAwayMessageHandler
import md.medici.medici.main.settings.availability.AvailabilityViewModel
import md.medici.medici.main.settings.consultHistory.ConsultHistoryActionListener
import md.medici.medici.main.settings.consultHistory.ConsultHistoryAdapter
import md.medici.medici.main.settings.consultHistory.ConsultHistoryViewModel
import md.medici.medici.main.settings.payment.bankAccount.BankAccountInfoViewModel
import md.medici.medici.main.settings.payment.card.CardInfoViewModel
import md.medici.medici.main.settings.payment.consultRate.EditConsultRateViewModel
import md.medici.medici.utils.errorHandling.ErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings forms' rules through their view models, handlers and repositories as the app joins them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsFormsTest : UseCaseTestBase() {
    /**
     * Built from the base class's storage, analytics and json, and shared by every form in a test,
     * so each signIn reaches all of them.
     */
    private val profileModel = ProfileModel(userDataStorage, analytics, json)
    private val errors = mutableListOf<Throwable>()
    /**
     * Records errors instead of showing them, for the final assertions on errors.
     */
    private val errorHandler = object : ErrorHandler {
        override fun handle(error: Throwable) { errors += error }
    }
    /**
     * A getter, so each use builds a fresh handler chain with its own RuntimeCache.
     */
    private val practice get() = GetManagedPracticeHandler(profileModel, GetPracticesHandler(api(), RuntimeCache()))

    /**
     * extra is spliced in raw after the specialties array, so it must begin with a comma, as the
     * pricing model in the rate test does.
     */
    private fun practitionerJson(uid: String = "p1", extra: String = "") =
        """{"uid":"$uid","firstname":"Ann","lastname":"Lee","prettyName":"Dr. Ann Lee","title":"Dr.","specialties":[]$extra}"""

    /**
     * Decodes the fixed practitioner, overrides only the country and away message, and posts the
     * result to the profile model.
     */
    private fun signIn(country: String, awayMessage: String? = null, extra: String = "") = profileModel.postPractitioner(
        json.decodeFromString(Practitioner.serializer(), practitionerJson(extra = extra)).copy(country = country, awayMessage = awayMessage)
    )

    @Test
    fun cardFormNeedsEveryFieldAndTheStripeTermsInTheUs() {
        signIn("US")
        val form = CardInfoViewModel(profileModel, practice)
        // The observer keeps every validation result; each check reads the last one, which
        // reflects the latest field change.
        val results = form.validatedCard.test()
        form.cardHolderName.onNext("Ann Lee")
        form.cardNumber.onNext("4242 4242 4242 4242")
        form.expiration.onNext("12/30")
        form.cvv.onNext("123")
        // All four fields are filled but the terms are not yet accepted, which in the US is enough
        // to make the card invalid.
        assertFalse(results.values().last().isValid)
        form.termsAccepted.onNext(true)
        val card = results.values().last().value!!
        // The card number loses its spaces, and the expiry splits into month 12 and year 2030.
        assertEquals(listOf("4242424242424242", 12, 2030, "123", "Ann Lee"), listOf(card.number, card.expMonth, card.expYear, card.cvc, card.name))

        // Each field on its own spoils the card.
        listOf(form.cardNumber to "4242 4242", form.expiration to "00/30", form.cvv to "12", form.cardHolderName to "  ").forEach { (field, bad) ->
            val good = field.value!!
            // Each bad value goes in alone and the good one is restored after it, so every
            // assertion tests one field; the bad text doubles as the assertion message.
            field.onNext(bad)
            assertFalse(bad, results.values().last().isValid)
            field.onNext(good)
        }
        // Where Stripe's terms are not shown, none need accepting.
        form.termsAccepted.onNext(false)
        // With the terms unaccepted again, switching the profile to ZA makes the same card valid.
        signIn("ZA")
        assertTrue(results.values().last().isValid)
    }

    @Test
    fun bankAccountNeedsARoutingNumberInTheUsAndABranchCodeElsewhere() {
        signIn("US")
        val form = BankAccountInfoViewModel(profileModel, practice)
        val results = form.bankAccountValid.test()
        form.routingNumber.onNext("110000000")
        form.accountNumber.onNext("000123456789")
        // The routing and account numbers are invalid in the US until the terms are accepted; the
        // account's holder name then comes from the signed-in profile.
        assertFalse(results.values().last().isValid)
        form.termsAccepted.onNext(true)
        assertEquals("Ann Lee", results.values().last().value!!.fullName)
        // A three-digit account number makes the form invalid.
        form.accountNumber.onNext("123")
        assertFalse(results.values().last().isValid)

        form.accountNumber.onNext("000123456789")
        form.termsAccepted.onNext(false)
        // In ZA the routing number used for the US no longer passes, while the six-digit branch
        // code does.
        signIn("ZA")
        assertFalse(results.values().last().isValid)
        form.routingNumber.onNext("250655")
        assertTrue(results.values().last().isValid)
    }

    @Test
    fun consultRateShowsTheFeeAndWhatThePractitionerReceives() {
        // The pricing amount 4000 is in cents and is shown as the whole rate 40.
        signIn("US", extra = ""","pricingModel":{"amount":4000,"currency":"USD","type":"ppa"}""")
        val rate = EditConsultRateViewModel(
            CurrentPractitionerHandler(api(), profileModel), CalculateFeeShareHandler(api(), RuntimeCache()),
            GetConsultationHandler(api(), ConsultationsModel(db)), AnalyticsHandler(analytics)
        )
        val fee = rate.feeText.test()
        val receive = rate.receiveText.test()
        // Recomputation of the share on rate changes is started before the rate is fetched, so the
        // fetched rate gets split too.
        rate.listenShareCalculation(errorHandler)
        // The signed-in profile's rate is shown and split by the backend.
        respond(body = """{"fee":810,"share":3190}""")
        // fetchCurrentRate emits once; the calculator is asked with the amount in cents, 4000, and
        // the reply of fee 810 and share 3190 cents is shown as $8.10 and $31.90.
        rate.fetchCurrentRate(errorHandler).test().assertValueCount(1)
        assertEquals("40", rate.rateText.value)
        assertEquals("/commissions/feeCalculator?price=4000", request().path)
        assertEquals("$8.10", fee.values().last())
        assertEquals("$31.90", receive.values().last())
        // The next reply is queued before the rate changes, ready for any fee calculation that the
        // change starts.
        respond(body = """{"fee":510,"share":2040}""")
        rate.rateText.onNext("25")
        // handed on in whole units: the save handlers make cents of it
        assertEquals(25, rate.observePrice().blockingFirst().amount)

        // The base rate may be free, a consult's own rate may not; other text is no rate.
        rate.rateText.onNext("0")
        // A rate of zero shows $0 as the amount received.
        assertEquals("$0", receive.values().last())
        // Non-flexible validation accepts zero and flexible validation rejects it; non-numeric
        // text fails the non-flexible check.
        assertTrue(rate.validate(flexible = false).blockingFirst().isValid)
        assertFalse(rate.validate(flexible = true).blockingFirst().isValid)
        rate.rateText.onNext("2x")
        assertFalse(rate.validate(flexible = false).blockingFirst().isValid)
        // None of the steps reported an error.
        assertTrue(errors.isEmpty())
    }

    @Test
    fun awayMessageNeedsFiveCharactersOrNoneAndAnEmptyOneIsDeleted() {
        // The away message stored in the profile is the baseline that changed compares against.
        signIn("US", awayMessage = "Back at nine")
        val away = AvailabilityViewModel(
            profileModel, FetchAvailabilitySettingsHandler(api(), RuntimeCache()),
            UpdateAwayMessageHandler(api(), profileModel), AnalyticsHandler(analytics)
        )
        val longEnough = away.longEnough.test()
        val changed = away.changed.test()
        away.awayMessage.onNext("Back at nine")
        // Text equal to the stored message is long enough and unchanged; four characters is too
        // short and differs from it.
        assertEquals(listOf(true, false), listOf(longEnough.values().last(), changed.values().last()))
        away.awayMessage.onNext("Away")
        assertEquals(listOf(false, true), listOf(longEnough.values().last(), changed.values().last()))
        away.awayMessage.onNext("Away!")
        assertTrue(longEnough.values().last())

        // An empty message counts as long enough.
        away.awayMessage.onNext("")
        assertTrue(longEnough.values().last())
        respond()
        // Saving the empty message sends a DELETE and clears the message in the profile; changed
        // turns false because the stored and typed texts now agree.
        away.saveAwayMessage(errorHandler).test().assertValueCount(1)
        val delete = request()
        assertEquals("DELETE /practitioners/current/availability/awayMessage", "${delete.method} ${delete.path}")
        assertNull(profileModel.practitioner?.awayMessage)
        assertFalse(changed.values().last())
    }

    @Test
    fun consultHistoryIsGroupedByTheMonthTheConsultEnded() {
        runArchWorkInline()
        // The user id matches the practitionerId of every consultation below.
        appDataStorage.userId = "p1"
        val consultations = ConsultationsModel(db)
        val history = ConsultHistoryViewModel(appDataStorage, ConsultationsHistoryHandler(api(), consultations), consultations)
        fun consult(uid: String, end: String) =
            """{"uid":"$uid","dateTimeEnd":"$end","patientId":"pa1","practitionerId":"p1","patient":{"uid":"pa1","firstname":"Bo","lastname":"Ray"},"practitioner":${practitionerJson()}}"""
        // Three consultations listed latest first: c1 and c2 end in the same month, and c3 ends in
        // the month before.
        respond(body = "[${consult("c1", "2026-03-20T12:00:00Z")},${consult("c2", "2026-03-10T12:00:00Z")},${consult("c3", "2026-02-15T12:00:00Z")}]")
        history.listenToScroll(errorHandler).test()
        // Subscribing to listenToScroll loads the first page, and that request carries a toDate.
        assertTrue(request().path!!.startsWith("/consultations?toDate="))
        assertTrue(errors.isEmpty())

        val listener = object : ConsultHistoryActionListener {
            override fun provideContext(): Context = context
            override fun onConsultationClick(consultation: Consultation) {}
        }
        val adapter = ConsultHistoryAdapter()
        adapter.submitList(history.observeConsultations(listener).blockingFirst())
        // Each position's header id is keyed by its consultation's uid.
        val headers = (0 until adapter.itemCount).associate { adapter.getLayoutAt(it)!!.viewModel.consultation.uid to adapter.getHeaderId(it) }
        assertEquals(headers["c1"], headers["c2"])
        assertNotEquals(headers["c2"], headers["c3"])
        // Consults ending in the same month share a header id, different months get different ids,
        // and no id is negative.
        assertTrue(headers.values.all { it >= 0 })
    }
}
