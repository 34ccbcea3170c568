/*
 * Gives each thread its own lazily created value: the provider runs at most once per thread on
 * first access. It implements Lazy, so it can back a property declared with by.
 */
package md.medici.medici.utils

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/** Lazily creates value separately in each thread. */
class ThreadLocalLazy<out T>(val provider: () -> T) : Lazy<T> {
    /**
     * Each thread gets its own unsynchronized Lazy. Only the owning thread touches it, so no
     * locking mode is used.
     */
    private val threadLocal = object : ThreadLocal<Lazy<@UnsafeVariance T>>() {
        override fun initialValue() = lazy(LazyThreadSafetyMode.NONE, provider)
    }

    override val value: T
        get() = threadLocal.get()!!.value

    /**
     * Reading this creates the current thread's Lazy holder but does not run the provider.
     */
    override fun isInitialized() = threadLocal.get()!!.isInitialized()
}
