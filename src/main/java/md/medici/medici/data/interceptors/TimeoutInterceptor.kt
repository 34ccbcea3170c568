/*
 * Lets a single request override the chain's read and write timeouts through Read-Timeout and
 * Write-Timeout headers, given in milliseconds.
 */
package md.medici.medici.data.interceptors

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A missing or non-integer header falls back to the chain's current timeout. For example,
        // Read-Timeout: 60000 gives a 60-second read timeout.
        val readTimeout = request.header(READ_TIMEOUT)?.toIntOrNull() ?: chain.readTimeoutMillis()
        val writeTimeout = request.header(WRITE_TIMEOUT)?.toIntOrNull() ?: chain.writeTimeoutMillis()

        return chain
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(request)
    }

    companion object {
        const val READ_TIMEOUT = "Read-Timeout"
        const val WRITE_TIMEOUT = "Write-Timeout"
    }
}
