/*
 * Turns AppBarLayout offset callbacks into an Observable of vertical offsets.
 */
package md.medici.medici.utils.extensions

import com.google.android.material.appbar.AppBarLayout
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

fun AppBarLayout.offsetChanges(): Observable<Int> =
    PublishSubject.create<Int>().let { subject ->
        val listener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            subject.onNext(verticalOffset)
        }

        // The listener is added on subscribe and removed on dispose; hide() stops callers from
        // pushing into the subject.
        Observable.using({ addOnOffsetChangedListener(listener) },
            { subject.hide() },
            { removeOnOffsetChangedListener(listener) })
    }
