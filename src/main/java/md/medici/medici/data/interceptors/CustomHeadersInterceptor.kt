package md.medici.medici.data.interceptors

import md.medici.medici.data.storage.CustomHeadersStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor for setting custom headers with custom values. The CustomHeadersStorage holds the headers.
 */
class CustomHeadersInterceptor(
    private val storage: CustomHeadersStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // Each stored entry replaces any header of the same name already on the request.
        storage.forEach {
            builder.header(it.key, it.value)
        }

        return chain.proceed(builder.build())
    }
}
