/*
 * Wraps Retrofit's RxJava 2 adapter factory. The inner factory builds each adapter with calls
 * subscribed on the subscribe scheduler. The wrapper then moves every adapted stream to the
 * observe scheduler and maps its errors through convert. The request URL is captured when the call
 * is adapted and attached to each mapped error. An I/O failure also reports the connection as lost
 * before the error reaches the subscriber.
 */
package md.medici.medici.utils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import md.medici.medici.data.dto.Message
import md.medici.medici.utils.networkStatus.ConnectionStatusService
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * RxJava 2 call adapters that run calls on [subscribeScheduler], deliver on [observeScheduler] and
 * turn failures into [MediciException]s: an HTTP error with a readable body into ApiError, other
 * HTTP errors into HttpError, I/O failures into NetworkError (and the connection is reported lost).
 */
class RxErrorHandlingCallAdapterFactory(
    private val subscribeScheduler: Scheduler,
    private val observeScheduler: Scheduler,
    private val connectionStatusService: ConnectionStatusService
) : CallAdapter.Factory() {

    /**
     * createWithScheduler already makes every call subscribe on subscribeScheduler, so the wrapper
     * only has to add observeOn.
     */
    private val original = RxJava2CallAdapterFactory.createWithScheduler(subscribeScheduler)

    /**
     * Error bodies are parsed leniently, and fields Message does not declare are ignored rather
     * than failing the parse.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Null means the inner factory can't handle this return type, and Retrofit then tries the
        // next registered factory.
        @Suppress("UNCHECKED_CAST")
        val adapter = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return Wrapper(adapter)
    }

    private inner class Wrapper<R>(private val adapter: CallAdapter<R, Any>) : CallAdapter<R, Any> {

        override fun responseType(): Type = adapter.responseType()

        override fun adapt(call: Call<R>): Any {
            val url = call.request().url.toString()
            // Each branch keeps the reactive type the inner adapter produced. A type not listed
            // here is returned without scheduler change or error mapping.
            return when (val adapted = adapter.adapt(call)) {
                is Observable<*> -> adapted.observeOn(observeScheduler).onErrorResumeNext { e: Throwable -> Observable.error(convert(url, e)) }
                is Single<*> -> adapted.observeOn(observeScheduler).onErrorResumeNext { e: Throwable -> Single.error(convert(url, e)) }
                is Maybe<*> -> adapted.observeOn(observeScheduler).onErrorResumeNext { e: Throwable -> Maybe.error(convert(url, e)) }
                is Completable -> adapted.observeOn(observeScheduler).onErrorResumeNext { e: Throwable -> Completable.error(convert(url, e)) }
                is Flowable<*> -> adapted.observeOn(observeScheduler).onErrorResumeNext { e: Throwable -> Flowable.error(convert(url, e)) }
                else -> adapted
            }
        }
    }

    /**
     * An error that is already a MediciException passes through as is, so it is never wrapped
     * twice.
     */
    private fun convert(url: String, throwable: Throwable): Throwable = when (throwable) {
        is MediciException -> throwable
        is HttpException -> {
            // Reading errorBody consumes it. A missing body, or one that doesn't parse as Message,
            // gives null, and the error then becomes HttpError instead of ApiError.
            val message = throwable.response()?.errorBody()?.string()
                ?.let { runCatching { json.decodeFromString(Message.serializer(), it) }.getOrNull() }
            if (message != null) MediciException.ApiError(url, throwable.code(), message, throwable)
            else MediciException.HttpError(url, throwable.code(), throwable)
        }
        is IOException -> {
            // This side effect runs when the error is mapped, before the subscriber receives
            // NetworkError.
            connectionStatusService.postConnected(false)
            MediciException.NetworkError(url, throwable)
        }
        else -> MediciException.UnknownError(url, throwable)
    }
}
