package md.medici.medici.data.interceptors

import javax.inject.Inject
import md.medici.medici.data.useCases.token.NoToken
import md.medici.medici.data.useCases.token.NoTokenHandler
import md.medici.medici.data.useCases.token.RefreshToken
import md.medici.medici.data.useCases.token.RefreshTokenHandler
import md.medici.medici.utils.extensions.isInterrupted
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Interceptor for handle 401 responses.
 * The input [RefreshTokenHandler] makes the token refresh.
 * After success refresh - request is rebuilt using actual [DecorateInterceptor]
 * Otherwise - session will be clear using [NoTokenHandler]
 */
class UnauthorizedHandler @Inject constructor(
    private val refreshTokenHandler: RefreshTokenHandler,
    private val noTokenHandler: NoTokenHandler,
    private val decorateInterceptors: Array<DecorateInterceptor>
) : Interceptor {

    private fun getBearer(request: Request): String? {
        return request.header("Authorization")
            ?.takeIf { it.startsWith("Bearer ") }
            ?.substring(7)
    }

    /**
     * Trigger for start refresh and return rebuilt response
     * in case of successful refresh
     * If refresh fails - session will be cleared
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        when (response.code) {
            401 -> {
                // This reads the request that actually went out, so the token compared is the one
                // the server rejected.
                val token = getBearer(response.request)

                if (token != null) {
                    refreshTokenHandler.execute(
                        useCase = RefreshToken(
                            oldToken = token,
                            mustRefresh = response.header("X-Auth-MustRefresh")?.lowercase() == "true"
                        )
                    ).blockingSubscribe(
                        // Rebuild request with actual tokens if refresh success; the 401 is closed
                        // first, as OkHttp makes no new request while a response is open
                        { response.close(); response = rebuild(chain) },
                        // Clear session if refresh failed
                        {
                            // After an interrupted refresh the session is kept, and the original
                            // 401 is returned.
                            if (!it.isInterrupted()) {
                                Timber.e(it)
                                clearSession()
                            }
                        }
                    )
                } else {
                    // Clear session if there is no bearer token
                    clearSession()
                }
            }
        }

        // On refresh failure or without a bearer token, the caller still receives the 401.
        return response
    }

    /**
     * Rebuild request with actual decoration - [decorateInterceptors]
     */
    private fun rebuild(chain: Interceptor.Chain): Response {
        // Starts again from the request before decoration. Each decorator's header() replaces the
        // stale Authorization with the current token.
        val builder = chain.request().newBuilder()

        decorateInterceptors.forEach {
            it.decorate(builder, chain.request().url)
        }

        return chain.proceed(builder.build())
    }

    /**
     * Clear session using [noTokenHandler]
     */
    private fun clearSession() {
        noTokenHandler.execute(NoToken())
    }
}
