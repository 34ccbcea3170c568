/*
 * Drops one picture from both Picasso's in-memory cache and the OkHttp disk cache. Nothing runs
 * until the returned Observable is subscribed, and then the work runs on the subscribing thread.
 */
package md.medici.medici.data.useCases.picture

import com.squareup.picasso.Picasso
import io.reactivex.Observable
import javax.inject.Inject
import kotlin.Unit
import md.medici.medici.data.useCases.UseCaseHandler
import md.medici.medici.di.scopes.PicassoCall
import okhttp3.Cache

class InvalidatePictureHandler @Inject constructor(
        private val picasso: Picasso,
        @PicassoCall private val diskCache: Cache
) : UseCaseHandler<Observable<Unit>, InvalidatePicture> {

    override fun execute(
            useCase: InvalidatePicture
    ): Observable<Unit> = Observable.create<Unit> { emitter ->
        // invalidate in-memory cache
        picasso.invalidate(useCase.cacheKey)

        // invalidate disk cache
        val diskCacheIterator = diskCache.urls()
        // The only way to evict through urls() is to call remove() on its iterator, so the loop
        // walks every cached URL rather than looking one up.
        while (diskCacheIterator.hasNext()) {
            val currentCachedKey = diskCacheIterator.next()
            // Plain string equality is used, so the key must match the stored URL exactly; any
            // near match such as a different query string is kept.
            if (currentCachedKey == useCase.cacheKey) {
                diskCacheIterator.remove()
            }
        }

        // emit success
        emitter.onNext(Unit)
        // One Unit followed by completion signals success; an exception thrown in this block
        // reaches subscribers as onError instead.
        emitter.onComplete()
    }
}
