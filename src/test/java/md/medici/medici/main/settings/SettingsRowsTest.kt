/*
 * Checks mappings used by the settings screens: the e-prescribe status derived from a
 * practitioner's prescribing fields, the help and support configuration per country, and the rows
 * SettingsAdapterModel builds for a country and availability. Only the application context is
 * needed, so no backend or activity is started.
 */
package md.medici.medici.main.settings

import android.app.Application
import java.lang.reflect.Proxy
import md.medici.medici.R
import md.medici.medici.data.dto.Practitioner
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportForSA
import md.medici.medici.main.helpAndSupport.configuration.HelpAndSupportForUS
import md.medici.medici.main.settings.ePrescribe.PractitionerToPrescribeStatusConverter
import md.medici.medici.main.settings.ePrescribe.PrescribeStatus
import md.medici.medici.utils.rx.RxActivityIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** What the settings screens show for a practitioner's verification and country. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsRowsTest {

    /**
     * A fixed practitioner in which only the four prescribing fields vary.
     */
    private fun practitioner(canPrescribe: Boolean?, status: Int?, registered: Boolean?, error: String?) = Practitioner(
        uid = "p1", firstName = "Ann", lastName = "Lee", prettyName = "Dr. Ann Lee", title = "Dr.",
        specialties = emptyList(), canPrescribe = canPrescribe, dosespotStatus = status,
        dosespotRegistered = registered, dosespotError = error
    )

    @Test
    fun ePrescribeRowFollowsTheVerificationState() {
        val convert = PractitionerToPrescribeStatusConverter()
        // canPrescribe false wins over the other fields. With it true, status 0 is not started, 1
        // with an error is an error, 1 without one is pending, and 2 is registered even when the
        // registered flag is null.
        assertEquals(PrescribeStatus.NOT_AVAILABLE, convert.convert(practitioner(false, 2, true, null)))
        assertEquals(PrescribeStatus.NOT_STARTED, convert.convert(practitioner(true, 0, false, null)))
        assertEquals(PrescribeStatus.ERROR, convert.convert(practitioner(true, 1, false, "NPI rejected")))
        assertEquals(PrescribeStatus.PENDING_VALIDATION, convert.convert(practitioner(true, 1, false, null)))
        assertEquals(PrescribeStatus.REGISTERED_SUCCESSFULLY, convert.convert(practitioner(true, 2, null, null)))
        // The registered state carries the ready message.
        assertEquals(R.string.prescribe_ready, PrescribeStatus.REGISTERED_SUCCESSFULLY.message)
    }

    @Test
    fun helpAndSupportRowsFollowTheCountry() {
        val context = RuntimeEnvironment.getApplication()
        val us = HelpAndSupportForUS(context)
        val sa = HelpAndSupportForSA(context)
        // The US privacy row uses the HIPAA privacy policy text; the two countries link to
        // different privacy pages but share one FAQ link.
        assertEquals(context.getString(R.string.hipaa_privacy_policy), us.privacyPracticesItemName)
        assertNotEquals(us.privacyPracticesLink, sa.privacyPracticesLink)
        assertEquals(us.faqLink, sa.faqLink)
    }

    @Test
    fun rowsFollowTheCountryAndAvailability() {
        val context = RuntimeEnvironment.getApplication()
        // A proxy that answers every listener call with null, since the rows are only built, never
        // clicked.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsActionListener::class.java)) { _, _, _ -> null } as SettingsActionListener
        // Each row is named by its class's simple name, so these checks depend on those class
        // names.
        fun rows(country: String?, available: Boolean?) = SettingsAdapterModel(
            practitioner(true, 2, true, null).copy(country = country, available = available), "Back soon", context,
            RxActivityIndicator(), listener
        ).items.map { it.javaClass.simpleName }

        // An available US practitioner gets response time, e-prescribe and payment rows but no
        // away message.
        val us = rows("US", true)
        assertTrue(us.containsAll(listOf("ResponseTime", "EPrescribe", "Payment")))
        assertFalse("AwayMessage" in us)
        // An unavailable ZA practitioner gets the away message and payment rows, and neither
        // e-prescribe nor response time.
        val za = rows("ZA", false)
        assertTrue(za.containsAll(listOf("AwayMessage", "Payment")))
        assertFalse("EPrescribe" in za || "ResponseTime" in za)
        // For NA with null availability, neither payment nor e-prescribe rows are built.
        assertFalse(rows("NA", null).any { it == "Payment" || it == "EPrescribe" })
    }
}
