/*
 * Wraps the next Retrofit response converter and returns Unit when a body's content length is
 * zero.
 */
package md.medici.medici.utils

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class EmptyBodyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *>? {
        // Retrofit looks only at factories after this one here, so this factory must be registered
        // before the real converter.
        val converter = retrofit!!.nextResponseBodyConverter<Any>(this, type!!, annotations!!)
        return Converter<ResponseBody, Any> { responseBody ->
            if (responseBody.contentLength() == 0L) Unit else converter.convert(responseBody)
        }
    }
}
