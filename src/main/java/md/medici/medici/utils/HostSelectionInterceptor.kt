/*
 * Redirects calls aimed at the default environment's API host to the scheme, host and port of
 * EnvironmentSelector's current API URL, keeping the path and query. The selected URL is read on
 * every request, so switching environments takes effect from the next call.
 */
package md.medici.medici.utils

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends requests for the default API host to the API address of the selected environment.
 */
class HostSelectionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val api = EnvironmentSelector.apiUrl.toHttpUrl()
        val defaultHost = EnvironmentSelector.defaultEnvironment.api.host
        // Requests to any other host pass unchanged. So do requests already aimed at the selected
        // host and port, as when the default environment is the selected one.
        if (request.url.host != defaultHost || request.url.host == api.host && request.url.port == api.port) {
            return chain.proceed(request)
        }
        val url = request.url.newBuilder().scheme(api.scheme).host(api.host).port(api.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
