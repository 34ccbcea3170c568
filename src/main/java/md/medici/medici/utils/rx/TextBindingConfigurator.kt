/*
 * Binds a TextView to a String BehaviorSubject through BindingConfigurator. Text edits arrive as
 * Strings, with the text present at subscription skipped, and values are written back through
 * BindingUtils.setText.
 */
package md.medici.medici.utils.rx

import android.widget.TextView
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.utils.BindingUtils

class TextBindingConfigurator(subject: BehaviorSubject<String>) : BindingConfigurator<TextView, String>(subject) {
    override fun observeView(view: TextView): Observable<String> = view.textChanges()
            .skipInitialValue()
            .map(CharSequence::toString)

    override fun setValue(view: TextView, value: String) = BindingUtils.setText(view, value)
}
