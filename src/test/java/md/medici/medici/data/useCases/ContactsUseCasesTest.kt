/*
 * Sends two invitations through SendInvitationHandler and checks that the role picks the endpoint.
 * An email address goes out in the email field, and a phone number goes out as phone, rewritten
 * with the country code. Each body holds only the names and that one contact.
 */
package md.medici.medici.data.useCases

import md.medici.medici.data.dto.CountryCode
import md.medici.medici.data.dto.contacts.ContactRole
import md.medici.medici.data.repository.ContactsRepository
import md.medici.medici.data.useCases.contacts.SendInvitation
import md.medici.medici.data.useCases.contacts.SendInvitationHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsUseCasesTest : UseCaseTestBase() {

    @Test
    fun anInvitationGoesByEmailOrByTheNumberWithItsCountryCode() {
        val handler = SendInvitationHandler(api<ContactsRepository>())
        // Both responses are queued before either call, and the recorded requests are then taken
        // in call order.
        respond(); respond()
        handler.execute(SendInvitation(ContactRole.PATIENT, CountryCode.US, "sam@mail.example", "Sam", "Lee")).test().assertComplete()
        handler.execute(SendInvitation(ContactRole.PRACTITIONER, CountryCode.US, "(202) 555-0150", "Jo", "Park")).test().assertComplete()

        val byEmail = request()
        assertEquals("/patients/invite", byEmail.path)
        assertEquals("""{"firstname":"Sam","lastname":"Lee","email":"sam@mail.example"}""", byEmail.body.readUtf8())
        val byPhone = request()
        assertEquals("/practitioners/invite", byPhone.path)
        // The formatted US number (202) 555-0150 becomes +12025550150: punctuation is removed and
        // the +1 calling code is prefixed.
        assertEquals("""{"firstname":"Jo","lastname":"Park","phone":"+12025550150"}""", byPhone.body.readUtf8())
    }
}
