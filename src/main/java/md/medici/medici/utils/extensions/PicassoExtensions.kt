/*
 * Turns a Picasso request into an Observable that emits the loaded bitmap once and then completes,
 * or emits an error if loading fails. Each subscription starts its own load.
 */
package md.medici.medici.utils.extensions

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

import io.reactivex.Observable

fun RequestCreator.toObservable(): Observable<Bitmap> {
    return Observable.create<Bitmap> { emitter ->
        into(object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }

            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                emitter.onError(e)
            }

            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                emitter.onNext(bitmap)
                // Completing right after the bitmap means downstream receives exactly one item.
                emitter.onComplete()
            }
        })
    }
}
