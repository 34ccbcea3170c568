/*
 * Interceptor whose header-adding step can be run on any request builder.
 */
package md.medici.medici.data.interceptors

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request

interface DecorateInterceptor : Interceptor {

    fun decorate(builder: Request.Builder, url: HttpUrl)
}
