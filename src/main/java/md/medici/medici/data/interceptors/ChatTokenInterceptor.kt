/*
 * Attaches the stored chat token as a Bearer Authorization header, only for hosts
 * ServerValidator.isMediciServer accepts, and leaves the request untouched when no chat token is
 * stored.
 */
package md.medici.medici.data.interceptors

import md.medici.medici.data.storage.AuthStorage
import md.medici.medici.utils.ServerValidator
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ChatTokenInterceptor(
    private val authStorage: AuthStorage
) : DecorateInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().apply { decorate(this, chain.request().url) }.build())
    }

    override fun decorate(builder: Request.Builder, url: HttpUrl) {
        if (ServerValidator.isMediciServer(url.host)) {
            authStorage.chatToken?.let {
                // Uses header rather than addHeader, so if several decorators run on one builder
                // the last Authorization value set wins.
                builder.header(HEADER_AUTH, "$TOKEN_TYPE $it")
            }
        }
    }

    private companion object {

        const val TOKEN_TYPE = "Bearer"

        const val HEADER_AUTH = "Authorization"
    }
}
