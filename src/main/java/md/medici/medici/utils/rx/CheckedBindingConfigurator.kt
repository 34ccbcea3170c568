/*
 * Links a checkable button's state with a Boolean subject through BindingConfigurator: toggles
 * flow out and values flow in.
 */
package md.medici.medici.utils.rx

import android.widget.CompoundButton
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Two-way binding between a checkable button and a Boolean subject.
 */
class CheckedBindingConfigurator(subject: BehaviorSubject<Boolean>) :
    BindingConfigurator<CompoundButton, Boolean>(subject) {

    /**
     * Skipping the initial value keeps the current state from echoing back.
     */
    override fun observeView(view: CompoundButton): Observable<Boolean> =
        view.checkedChanges().skipInitialValue()

    override fun setValue(view: CompoundButton, value: Boolean) {
        view.isChecked = value
    }
}
