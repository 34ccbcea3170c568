/*
 * Runs log in, token refresh and log out end to end through the view models AppHost builds, each
 * test against a backend that AppHost.startBackend starts and use closes. The view models are
 * driven by pushing values into their subjects and settling the calls they return. Outcomes are
 * read back from new AuthStorage and AppDataStorage instances and, where needed, from the
 * backend's store through withStore. Errors handed to errorHandler are collected rather than
 * thrown, so a test can assert that none arrived.
 */
package md.medici.medici

import androidx.lifecycle.ViewModel
import md.medici.medici.AppHost.settled
import md.medici.medici.boarding.login.LoginViewModel
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.storage.AppDataStorage
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.main.settings.SettingsViewModel
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorHandling.ErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Log in, token refresh and log out through the view models, handlers, interceptors and storages as the
 * app's Dagger component joins them, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SessionJobChecks {

    /**
     * Every error given to errorHandler lands here; the refresh and log out tests require it to
     * stay empty.
     */
    private val errors = mutableListOf<Throwable>()
    private val errorHandler = object : ErrorHandler { override fun handle(error: Throwable) { errors += error } }

    private fun <T : ViewModel> viewModel(type: Class<T>): T = AppHost.viewModel(type)

    /**
     * A getter, so each read builds a new storage over the application and sees what is stored at
     * that moment.
     */
    private val auth get() = AuthStorage(RuntimeEnvironment.getApplication(), UsedTokens())
    private val userId get() = AppDataStorage(RuntimeEnvironment.getApplication()).userId


    /**
     * Started without AppHost.PRACTITIONER, unlike the other tests, so the sign in happens here
     * through the form.
     */
    @Test
    fun logInChecksTheFormThenTheServerRefusesAWrongPasswordAndStoresTheSession() = AppHost.startBackend().use {
        val login = viewModel(LoginViewModel::class.java)
        login.subscribeButtonEnabled()
        login.login.onNext("alex.morgan@clinic.example")
        assertFalse("empty password", login.buttonLoadingIndicator.enabled)

        login.password.onNext("Password1!")
        assertTrue(login.buttonLoadingIndicator.enabled)
        // Each malformed address fails validation even though the password is valid.
        for (malformed in listOf("alex.morgan@", "alex morgan")) {
            login.login.onNext(malformed)
            login.login().settled().assertError(MediciException.ValidationError2::class.java)
        }

        login.login.onNext("alex.morgan@clinic.example")
        login.password.onNext("wrong")
        // A wrong password is refused by the server with status 403, and no user id is stored.
        login.login().settled().assertError { it is MediciException.ApiError && it.status == 403 }
        assertNull(userId)

        login.password.onNext("Password1!")
        login.login().settled().assertNoErrors().assertComplete()
        assertEquals(AppHost.PRACTITIONER, userId)
        assertTrue(auth.accessToken != null && auth.refreshToken != null && auth.chatToken != null)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRepeated() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val settings = viewModel(SettingsViewModel::class.java)
        // The token from before expiry, kept to show below that the refresh replaced it.
        val expired = auth.accessToken
        backend.expireTokens(AppHost.PRACTITIONER)

        settings.loadPractitioner(errorHandler)
        settings.practitioner.take(1).settled().assertValue { it.firstName == "Alex" }
        assertEquals(listOf<Throwable>(), errors)
        assertNotEquals(expired, auth.accessToken)
        assertEquals(AppHost.PRACTITIONER, userId)
    }

    @Test
    fun aRefusedRefreshEndsTheSession() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val settings = viewModel(SettingsViewModel::class.java)
        // Closes the server session of the current access token, so the refresh has no session
        // left to renew.
        backend.withStore { store -> store.closeSession(store.sessionByAccessToken(auth.accessToken!!)!!) }

        settings.loadPractitioner(errorHandler)
        AppHost.settle { userId == null }
        assertNull(auth.accessToken)
    }

    @Test
    fun logOutEndsTheSessionOnTheServerAndOnTheDevice() = AppHost.startBackend(AppHost.PRACTITIONER).use { backend ->
        val settings = viewModel(SettingsViewModel::class.java)
        val token = auth.accessToken!!

        settings.logout(errorHandler).settled().assertValue(Unit)
        assertEquals(listOf<Throwable>(), errors)
        // The server no longer holds a session for the old token.
        assertNull(backend.withStore { it.sessionByAccessToken(token) })
        assertNull(userId)
        assertNull(auth.accessToken)
    }
}
