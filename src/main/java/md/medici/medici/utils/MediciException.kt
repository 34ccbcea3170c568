/*
 * Defines a sealed family of app errors: validation failures, local, biometric and socket errors,
 * and network-call outcomes that carry the request URL. Each subclass hands a Throwable to
 * Exception as its cause; the two validation variants pass a fresh, empty Exception.
 */
package md.medici.medici.utils

import java.io.IOException

import md.medici.medici.data.dto.Message
import md.medici.medici.validation.Rule
import md.medici.medici.validation2.ValidationResult

import retrofit2.HttpException

sealed class MediciException(exception: Throwable): Exception(exception) {
    data class ValidationError(val rules: List<Rule>): MediciException(Exception())
    data class LocalError(override val message: String): MediciException(Exception(message))
    data class BiometricError(val code: Int, override val message: String): MediciException(Exception(message))
    data class WebSocketException(override val message: String): MediciException(Exception(message))
    /**
     * Unlike HttpError, ApiError also carries the parsed Message body from the failed response.
     */
    data class ApiError(
        val url: String,
        val status: Int,
        val response: Message,
        val exception: HttpException
    ): MediciException(exception)
    data class HttpError(val url: String, val status: Int, val exception: HttpException) : MediciException(exception)
    data class UnknownError(val url: String, val exception: Throwable) : MediciException(exception)
    data class NetworkError(val url: String, val exception: IOException) : MediciException(exception)
    data class ValidationError2(val results: List<ValidationResult<*>>) : MediciException(Exception())
}
