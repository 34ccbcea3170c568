/*
 * Wraps a Context and offers show, which takes an RxActivityResult and returns a Disposable that
 * holds no subscription.
 */
package md.medici.medici.chat

import android.content.Context
import com.evnovia.rxactivityresult.RxActivityResult
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class PaymentRequiredDialog(
    val context: Context
) {
    fun show(activityResult: RxActivityResult): Disposable {
        return Disposables.empty()
    }

}
