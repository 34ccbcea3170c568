package md.medici.medici.utils

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import timber.log.Timber

/**
 * App-wide RxJava settings, set up once by the Application.
 */
object RxJava {

    /**
     * Errors that reach no subscriber (a stream already disposed when its network call or
     * blocking call fails) are logged instead of crashing the app. Programming errors still go to
     * the thread's uncaught exception handler.
     */
    fun setupErrorHooks() {
        RxJavaPlugins.setErrorHandler { throwable ->
            val error = if (throwable is UndeliverableException || throwable is OnErrorNotImplementedException) {
                // The wrapper is unwrapped so the checks below see the real error.
                throwable.cause ?: throwable
            } else throwable
            when (error) {
                is IOException, is SocketException, is InterruptedException ->
                    Timber.w(error, "Undeliverable error")
                is NullPointerException, is IllegalArgumentException, is IllegalStateException -> {
                    val thread = Thread.currentThread()
                    // Without an explicit handler this is the thread's group, which passes the
                    // error on to the default handler.
                    thread.uncaughtExceptionHandler?.uncaughtException(thread, error)
                }
                else -> Timber.e(error, "Undeliverable error")
            }
        }
    }
}
