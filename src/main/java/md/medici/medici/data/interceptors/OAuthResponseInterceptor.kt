package md.medici.medici.data.interceptors

import md.medici.medici.data.storage.AuthStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Server interceptor - it's to interpret headers WWW-Authenticate and WWW-Refresh and store tokens.
 */
class OAuthResponseInterceptor constructor(
    private val authStorage: AuthStorage
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = with(chain) {
        proceed(request()).apply {

            // Any response carrying these headers overwrites the stored tokens, whatever its
            // status. No host check is made here.
            header("WWW-Authenticate")?.let { authStorage.accessToken = it } //save tokens
            header("WWW-Refresh")?.let { authStorage.refreshToken = it }
        }
    }
}
