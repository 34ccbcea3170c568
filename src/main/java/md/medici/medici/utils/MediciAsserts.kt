/*
 * Thread checks for use outside production: they throw IllegalAccessException when the current
 * looper is on the wrong side of the main looper. Both do nothing when isProduction() returns
 * true.
 */
package md.medici.medici.utils

import android.os.Looper

@Throws(IllegalAccessException::class)
fun requireMainThread() {
    if (!isProduction()) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalAccessException("Main Thread was expected, instead currently: " + Thread.currentThread())
        }
    }
}

@Throws(IllegalAccessException::class)
fun requireWorkerThread() {
    if (!isProduction()) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalAccessException("Worker Thread was expected, instead currently: " + Thread.currentThread())
        }
    }
}
