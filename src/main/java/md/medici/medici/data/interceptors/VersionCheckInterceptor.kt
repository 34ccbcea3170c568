package md.medici.medici.data.interceptors

import javax.inject.Inject
import md.medici.medici.utils.VersionMonitor
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that processes force upgrade protocol between client and server.
 *
 * When [VersionMonitor.skipVersionCheck] is set, `x-app-skip-version-check` header is added to request.
 * This header tells the server to not run version check.
 *
 * If the server responds with error code HTTP 449, it's treated as a signal
 * that the app must be upgraded and [VersionMonitor.forceUpgradeDetected] is called.
 */
class VersionCheckInterceptor @Inject constructor(
    private val versionMonitor: VersionMonitor,
) : Interceptor {

    companion object {
        /**
         * 449 - `Retry With`
         */
        private const val HTTP_RETRY_WITH = 449
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // With skipVersionCheck set, the server is asked to skip its version check for this
        // request.
        val updatedRequest = if (versionMonitor.skipVersionCheck) {
            chain.request().newBuilder().header(
                name = "x-app-skip-version-check",
                value = "true",
            ).build()
        } else {
            chain.request()
        }

        val response = chain.proceed(request = updatedRequest)

        // The 449 response is still returned to the caller after the monitor is notified.
        if (response.code == HTTP_RETRY_WITH) {
            versionMonitor.forceUpgradeDetected()
        }

        return response
    }
}
