/*
 * Checks credential confirmation and name update against the mock server, with a ProfileModel
 * holding the signed-in practitioner. Confirmation sends a hash of the password to the login
 * endpoint. It succeeds only if the server answers for the same uid as the signed-in account. A
 * name update posts the new names, and the returned profile replaces the held and stored one.
 */
package md.medici.medici.data.useCases

import md.medici.medici.data.dto.Practitioner
import md.medici.medici.data.models.ProfileModel
import md.medici.medici.data.repository.AuthRepository
import md.medici.medici.data.repository.PractitionersRepository
import md.medici.medici.data.useCases.credentials.ConfirmCredentials
import md.medici.medici.data.useCases.credentials.ConfirmCredentialsHandler
import md.medici.medici.data.useCases.user.UpdateName
import md.medici.medici.data.useCases.user.UpdateNameHandler
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.SHA512
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileUseCasesTest : UseCaseTestBase() {
    private val profileModel = ProfileModel(userDataStorage, analytics, json)

    /**
     * Practitioner JSON with only the fields used here; the same text serves as the signed-in
     * profile and as the update response.
     */
    private fun practitioner(uid: String, firstName: String = "Ann", lastName: String = "Lee") =
        """{"uid":"$uid","firstname":"$firstName","lastname":"$lastName","prettyName":"Dr. $firstName $lastName","title":"MD","specialties":[]}"""

    /**
     * Posting the practitioner to the model is what marks uid as the signed-in account for the
     * handlers.
     */
    private fun signIn(uid: String) =
        profileModel.postPractitioner(json.decodeFromString(Practitioner.serializer(), practitioner(uid)))

    @Test
    fun passwordIsConfirmedOnlyForTheSignedInAccount() {
        signIn("u1")
        val handler = ConfirmCredentialsHandler(api<AuthRepository>(), profileModel, context)
        // Computed with the same SHA512 helper, so both the request body and the emitted result
        // can be compared with it.
        val hash = SHA512().hash("secret")

        respond(body = """{"uid":"u1","token":"t1"}""")
        handler.execute(ConfirmCredentials("ann@example.org", "secret")).test()
            .assertValue { it.uid == "u1" && it.username == "ann@example.org" && it.passwordHash == hash }
        val login = request()
        assertEquals("/practitioners/login", login.path)
        val body = login.body.readUtf8()
        assertTrue(body.contains(hash))
        // The password itself, quoted as a JSON string, must not appear.
        assertFalse(body.contains("\"secret\""))

        // A wrong password is refused by the server and nothing is confirmed.
        respond(code = 403, body = """{"message":"Wrong email or password"}""")
        handler.execute(ConfirmCredentials("ann@example.org", "wrong")).test()
            .assertNoValues().assertError { it is HttpException && it.code() == 403 }
        // The refused login still reached the server; taking it keeps the recorded requests
        // aligned with later calls.
        request()

        // The right password of another account does not confirm the signed-in one.
        respond(body = """{"uid":"u2","token":"t2"}""")
        handler.execute(ConfirmCredentials("bob@example.org", "other")).test()
            .assertNoValues().assertError(MediciException.LocalError::class.java)
    }

    @Test
    fun updatedNameReachesTheProfile() {
        signIn("u1")
        respond(body = practitioner("u1", "Anna", "Lee-Smith"))
        UpdateNameHandler(api<PractitionersRepository>(), profileModel).execute(UpdateName("Anna", "Lee-Smith")).test()
            .assertValueCount(1).assertComplete()

        val update = request()
        assertEquals("POST /practitioners/current", "${update.method} ${update.path}")
        val body = update.body.readUtf8()
        assertTrue(body.contains("\"firstname\":\"Anna\"") && body.contains("\"lastname\":\"Lee-Smith\""))
        // The model now holds the practitioner the server returned.
        assertEquals("Anna", profileModel.practitioner?.firstName)
        // The new profile is kept for the next start.
        assertTrue(userDataStorage.profile!!.contains("Lee-Smith"))
    }
}
