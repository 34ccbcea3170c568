package md.medici.medici.data.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor identifying the client on the server by a fixed client id header.
 */
class ClientIdentityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = with(chain) {
        val builder = request().newBuilder().apply {
            // addHeader appends, so an X-Auth-Client-Id already on the request stays alongside
            // this one.
            addHeader(
                "X-Auth-Client-Id",
                "YOUR_CLIENT_ID"
            )
        }

        proceed(builder.build())
    }
}
