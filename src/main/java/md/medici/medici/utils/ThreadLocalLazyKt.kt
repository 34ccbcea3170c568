/*
 * Factory that wraps a provider in a ThreadLocalLazy, for use as a by delegate.
 */
@file:JvmName("ThreadLocalLazyKt")

package md.medici.medici.utils

fun <T> threadLocalLazy(provider: () -> T): ThreadLocalLazy<T> {
    return ThreadLocalLazy(provider)
}
