/*
 * Walks the phone registration flow against the mock server: the data check, then requesting an
 * SMS code and checking it. The check handler has a RuntimeCache, so a repeated check first
 * replays the earlier answer and then emits the fresh one. The code handlers post the number and
 * return the server's verified flag as it came.
 */
package md.medici.medici.data.useCases

import md.medici.medici.data.cache.RuntimeCache
import md.medici.medici.data.dto.RegistrationValidationWrapper
import md.medici.medici.data.repository.RegistrationRepository
import md.medici.medici.data.repository.SmsRepository
import md.medici.medici.data.useCases.registration.RegistrationDataCheck
import md.medici.medici.data.useCases.registration.RegistrationDataCheckHandler
import md.medici.medici.data.useCases.verificationCodes.CheckVerificationCode
import md.medici.medici.data.useCases.verificationCodes.CheckVerificationCodeHandler
import md.medici.medici.data.useCases.verificationCodes.RequestVerificationCode
import md.medici.medici.data.useCases.verificationCodes.RequestVerificationCodeHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegistrationUseCasesTest : UseCaseTestBase() {

    @Test
    fun numberIsCheckedOnceThenTheCodeIsSentAndVerified() {
        // A fresh cache per test, so the first check has nothing cached and emits only the server
        // answer.
        val checkHandler = RegistrationDataCheckHandler(api<RegistrationRepository>(), RuntimeCache())
        val number = RegistrationDataCheck(RegistrationValidationWrapper(phone = "+15551234567"))

        respond(body = """{"message":"ok"}""")
        checkHandler.execute(number).test().assertValue { it.message == "ok" }
        // The same number again shows the cached answer first, then the server's.
        respond(body = """{"invalidFields":{"phone":"taken"}}""")
        // Two values: the cached ok from the first call, then the new answer marking the phone
        // field as taken.
        checkHandler.execute(number).test().assertValueCount(2)
            .assertValueAt(0) { it.message == "ok" }.assertValueAt(1) { it.invalidFields?.get("phone") == "taken" }
        // Requests are taken in order: first the path of the first check, then the body of the
        // second check.
        assertEquals("/practitioners/register/check", request().path)
        assertTrue(request().body.readUtf8().contains("+15551234567"))

        val sms = api<SmsRepository>()
        respond()
        RequestVerificationCodeHandler(sms).execute(RequestVerificationCode("+15551234567")).test().assertComplete()
        assertEquals("""{"phoneNumber":"+15551234567"}""", request().body.readUtf8())

        respond(body = """{"phoneNumber":"+15551234567","verified":false}""")
        // verified false arrives as a value, not as an error.
        CheckVerificationCodeHandler(sms).execute(CheckVerificationCode("+15551234567", "0000")).test()
            .assertValue { !it.verified }
        respond(body = """{"phoneNumber":"+15551234567","verified":true}""")
        CheckVerificationCodeHandler(sms).execute(CheckVerificationCode("+15551234567", "1234")).test()
            .assertValue { it.verified }
        // Drops the request of the failed check, so the next take is the successful one.
        request()
        assertEquals("/sms/verification/check", request().path.also { })
    }
}
