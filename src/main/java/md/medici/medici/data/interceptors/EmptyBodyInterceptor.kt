/*
 * Rewrites successful 204 and 205 responses as 200 responses. If the body reports a positive
 * content length, only the code changes and the body is kept. Otherwise the body is replaced by an
 * empty JSON object, {}. Other responses pass through untouched.
 */
package md.medici.medici.data.interceptors

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Interceptor to turn 204 and 205 responses into 200, mocking an empty body with body = {}
 */
class EmptyBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var response = chain.proceed(chain.request())

        if (response.isSuccessful) {
            val body = response.body
            // contentLength returns -1 when the length is unknown, so a null body or one of
            // unknown length counts as empty and gets replaced.
            val notEmpty = (body?.contentLength() ?: -1L) > 0L
            val emptyCodeResponse = (response.code == 204) or (response.code == 205)

            if (emptyCodeResponse) {
                if (notEmpty) {
                    return response.newBuilder()
                        .code(200)
                        .build()
                }

                val mockBody = "{}".toResponseBody("application/json".toMediaType())

                response = response.newBuilder()
                    .code(200)
                    .body(mockBody)
                    .build()
            }
        }

        return response
    }
}
