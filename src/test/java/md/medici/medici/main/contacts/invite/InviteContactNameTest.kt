/*
 * Builds InviteContactNameViewModel with real handlers over the test API and checks when sending
 * is enabled and what sendInvitation posts. The view model is created lazily, on its first use
 * inside a test. Validation failures end the send with an error and make no request. Each valid
 * send needs a reply queued with respond(), and is then read back with request().
 */
package md.medici.medici.main.contacts.invite

import android.app.Application
import md.medici.medici.analytics.AnalyticsHandler
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.useCases.UseCaseTestBase
import md.medici.medici.data.useCases.contacts.SendInvitationHandler
import md.medici.medici.data.useCases.practitioners.CurrentPractitionerHandler
import md.medici.medici.data.useCases.user.CurrentUserCountryHandler
import md.medici.medici.main.contacts.invite.name.InviteContactNameViewModel
import md.medici.medici.utils.MediciException
import md.medici.medici.validation2.ValidationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The invite form (InviteContactNameFragment's view model) with the handlers it is given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InviteContactNameTest : UseCaseTestBase() {
    private val viewModel by lazy {
        InviteContactNameViewModel(
            CurrentUserCountryHandler(CurrentPractitionerHandler(api(), ProfileModel(userDataStorage, analytics, json))),
            SendInvitationHandler(api()), AnalyticsHandler(analytics)
        )
    }

    @Test
    fun sendIsOfferedOnlyWithBothNamesAndAContact() {
        // The enabled state is updated only after this subscription is made, so it comes before
        // any field is filled.
        viewModel.subscribeButtonEnabled()
        viewModel.firstName.onNext("Ann")
        viewModel.emailOrPhone.onNext("ann@clinic.example")
        assertFalse(viewModel.buttonLoadingIndicator.valid)
        // A last name of spaces only counts as empty.
        viewModel.lastName.onNext("  ")
        assertFalse(viewModel.buttonLoadingIndicator.valid)
        viewModel.lastName.onNext("Lee")
        assertTrue(viewModel.buttonLoadingIndicator.valid)
        viewModel.emailOrPhone.onNext("")
        assertFalse(viewModel.buttonLoadingIndicator.valid)
    }

    @Test
    fun malformedEmailOrPhoneIsRefusedAndAGoodOneIsSent() {
        viewModel.firstName.onNext(" Ann ")
        viewModel.lastName.onNext("Lee")
        // A partial e-mail and a short number each fail with one DEFAULT validation result.
        for (malformed in listOf("ann@", "12")) {
            viewModel.emailOrPhone.onNext(malformed)
            viewModel.sendInvitation(ContactRole.PATIENT).test()
                .assertError { it is MediciException.ValidationError2 && it.results.single().type == ValidationType.DEFAULT }
        }
        // Refused input never reaches the server.
        assertEquals(0, server.requestCount)

        respond()
        viewModel.emailOrPhone.onNext("(202) 555-0143")
        viewModel.sendInvitation(ContactRole.PATIENT).test().assertComplete()
        val byPhone = request()
        assertEquals("/patients/invite", byPhone.path)
        // The phone number is normalized to a leading plus and country code 1 without punctuation,
        // and the first name is trimmed.
        assertEquals("""{"firstname":"Ann","lastname":"Lee","phone":"+12025550143"}""", byPhone.body.readUtf8())

        respond()
        viewModel.emailOrPhone.onNext(" ann@clinic.example ")
        viewModel.sendInvitation(ContactRole.PRACTITIONER).test().assertComplete()
        val byEmail = request()
        assertEquals("/practitioners/invite", byEmail.path)
        // The e-mail is trimmed, and the role passed to sendInvitation picks the invite path.
        assertEquals("""{"firstname":"Ann","lastname":"Lee","email":"ann@clinic.example"}""", byEmail.body.readUtf8())
    }
}
