/*
 * Links a Cache to RxJava streams by writing each emitted item through, replaying a stored value,
 * or falling back to a source when none is stored.
 */
@file:JvmName("RuntimeCacheKt")

package md.medici.medici.data.cache

import io.reactivex.Observable
import kotlin.reflect.typeOf

// Without an explicit key the cached type's name is used as the key
inline fun <reified T> CacheKey?.key(): String = this?.key ?: typeOf<T>().toString()

inline fun <reified T : Any> Observable<T>.cache(cache: Cache, key: CacheKey? = null): Observable<T>
    = this.map { cache.set(it, key.key<T>()); it }

inline fun <reified T : Any> Cache.cached(key: CacheKey? = null): Observable<T>
    = get<T>(key.key<T>())?.let { Observable.just(it) } ?: Observable.empty<T>()

/**
 * The lookup runs when this function is called, so a later subscription sees the value cached at
 * that moment.
 */
inline fun <reified T : Any> Cache.switchIfEmpty(observable: Observable<T>, key: CacheKey? = null): Observable<T>
    = (
        get<T>(key.key<T>())?.let { Observable.just(it) } ?: Observable.empty<T>()
    ).switchIfEmpty(observable)
