/*
 * Runs each interceptor in a real OkHttp client against a local mock server and checks what
 * reaches the server or the caller. It covers bearer tokens chosen by host, tokens saved from
 * response headers, stored custom headers replacing request ones, and empty bodies. A fresh
 * AuthStorage on the Robolectric application holds the tokens the interceptors read and write.
 */
package md.medici.medici.data.interceptors

import android.app.Application
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import md.medici.medici.data.dto.UsedTokens
import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.data.storage.CustomHeadersStorage
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The interceptors against a local server; the API host name resolves to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptorsTest {

    private val server = MockWebServer()
    private lateinit var auth: AuthStorage

    @Before
    fun setUp() {
        server.start()
        auth = AuthStorage(RuntimeEnvironment.getApplication(), UsedTokens())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Every host name resolves to loopback, so a request for any name lands on the mock server
     * while the URL keeps the name the interceptors inspect. Interceptors run in the order passed.
     */
    private fun call(host: String, vararg interceptors: Interceptor): okhttp3.Response {
        val client = OkHttpClient.Builder()
            .dns(object : Dns { override fun lookup(hostname: String) = listOf(InetAddress.getLoopbackAddress()) })
            .apply { interceptors.forEach { addInterceptor(it) } }
            .build()
        return client.newCall(Request.Builder().url("http://$host:${server.port}/x").build()).execute()
    }

    @Test
    fun tokensAreSentOnlyToMediciServers() {
        auth.accessToken = "access"
        auth.chatToken = "chat"
        // One queued response per call below; takeRequest then returns the requests in the order
        // they were made.
        repeat(3) { server.enqueue(MockResponse()) }

        call("api.clinichost.example", AccessTokenInterceptor(auth)).close()
        assertEquals("Bearer access", server.takeRequest().getHeader("Authorization"))
        call("chat.clinichost.example", ChatTokenInterceptor(auth)).close()
        assertEquals("Bearer chat", server.takeRequest().getHeader("Authorization"))
        // A host outside the API domain gets no Authorization header even though both tokens are
        // stored.
        call("other.example", AccessTokenInterceptor(auth)).close()
        assertNull(server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun authenticateHeadersOfAResponseAreStoredAsTokens() {
        // Only the two headers matter here: their values overwrite the stored access and refresh
        // tokens.
        server.enqueue(MockResponse().setResponseCode(401).addHeader("WWW-Authenticate", "new-access").addHeader("WWW-Refresh", "new-refresh"))
        call("api.clinichost.example", OAuthResponseInterceptor(auth)).close()
        assertEquals("new-access", auth.accessToken)
        assertEquals("new-refresh", auth.refreshToken)
    }

    @Test
    fun customHeadersReplaceThoseOfTheRequest() {
        val storage = CustomHeadersStorage().apply { put("X-Env", "qa"); put("X-Trace", "1") }
        server.enqueue(MockResponse())
        // The inline interceptor runs first and sets X-Env to prod. CustomHeadersInterceptor runs
        // after it and must replace that value rather than add a second one, which the
        // single-element list checks.
        call("api.clinichost.example", Interceptor { it.proceed(it.request().newBuilder().header("X-Env", "prod").build()) },
            CustomHeadersInterceptor(storage)).close()
        val request = server.takeRequest()
        assertEquals(listOf("qa"), request.headers.values("X-Env"))
        assertEquals("1", request.getHeader("X-Trace"))
    }

    @Test
    fun emptySuccessfulResponsesBecomeAnEmptyJsonObject() {
        server.enqueue(MockResponse().setResponseCode(204))
        // use closes the response after the body is read; the 204 must reach the caller as 200
        // with a JSON body.
        call("api.clinichost.example", EmptyBodyInterceptor()).use {
            assertEquals(200, it.code)
            assertEquals("{}", it.body!!.string())
        }
    }
}
