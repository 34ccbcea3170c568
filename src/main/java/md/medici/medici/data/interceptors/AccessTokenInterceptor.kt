/*
 * Adds the stored access token as a Bearer Authorization header, but only on requests whose host
 * passes ServerValidator.isMediciServer. intercept copies the incoming request and passes its
 * builder to decorate. decorate is exposed separately so the same header can be reapplied to a
 * rebuilt request.
 */
package md.medici.medici.data.interceptors

import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.utils.ServerValidator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Server interceptor - it's to add access token for outgoing requests to Medici servers.
 */
class AccessTokenInterceptor constructor(
    private val authStorage: AuthStorage
) : DecorateInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response = with(chain) {
        proceed(request().newBuilder().apply { decorate(this, request().url) }.build())
    }

    override fun decorate(builder: Request.Builder, url: HttpUrl) {
        if (ServerValidator.isMediciServer(url.host)) {
            authStorage.accessToken?.let {
                // header replaces any existing Authorization value. With no stored token the
                // request goes out unchanged.
                builder.header(HEADER_AUTH, "$TOKEN_TYPE $it")
            }
        }
    }

    private companion object {

        const val TOKEN_TYPE = "Bearer"

        const val HEADER_AUTH = "Authorization"
    }
}
