/*
 * Converts enum values passed to Retrofit as string parameters by handing each value and its enum
 * class to asString; for any other type it returns null, so Retrofit moves on to its other
 * converter factories.
 */
package md.medici.medici.utils.serializers

import java.lang.reflect.Type

import md.medici.medici.utils.extensions.asString

import retrofit2.Converter
import retrofit2.Retrofit

internal class EnumRetrofitConverterFactory : Converter.Factory() {

    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, String>? {
        if (type is Class<*> && type.isEnum) {
            return Converter<Any, String> { (it as Enum<*>).asString(type) }
        }
        return null
    }
}
