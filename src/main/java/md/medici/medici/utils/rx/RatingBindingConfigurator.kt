package md.medici.medici.utils.rx

import android.widget.RatingBar
import com.jakewharton.rxbinding3.widget.RxRatingBar
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Two-way binding between a RatingBar and a Float subject.
 */
class RatingBindingConfigurator(subject: BehaviorSubject<Float>) :
    BindingConfigurator<RatingBar, Float>(subject) {

    override fun observeView(view: RatingBar): Observable<Float> {
        // The initial rating is skipped so binding does not echo the current value back.
        return RxRatingBar.ratingChanges(view)
            .skipInitialValue()
    }

    override fun setValue(view: RatingBar, value: Float) {
        view.rating = value
    }
}
