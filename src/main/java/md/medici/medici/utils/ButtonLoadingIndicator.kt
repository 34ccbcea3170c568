/*
 * Holds a button's title, loading and enabled state and publishes each through a BehaviorSubject,
 * so a new subscriber gets the current value at once. As a Consumer<Boolean> it can take a loading
 * stream directly. Enabled is derived as not loading and valid, and is recomputed whenever either
 * changes. Every setter ignores equal values, so the subjects emit only real changes.
 */
package md.medici.medici.utils

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class ButtonLoadingIndicator(
    buttonTitle: Title,
    isValid: Boolean = true,
) : Consumer<Boolean> {

    var title: Title = buttonTitle
        private set(value) {
            if(field == value) return

            field = value
            titleSubject.onNext(value)
        }

    var loading = false
        private set(value) {
            if(field == value) return

            field = value
            loadingSubject.onNext(value)
        }

    var enabled = isValid
        private set(value) {
            if(field == value) return

            field = value
            enabledSubject.onNext(value)
        }

    var valid = isValid
        set(value) {
            if(field == value) return

            field = value
            checkEnabled()
        }

    /**
     * Setting this also updates title, which emits to title observers.
     */
    var buttonTitle = buttonTitle
        set(value) {
            if(field == value) return

            field = value
            title = value
        }

    /**
     * The subjects are seeded with the constructor values, so they match the fields before any
     * change.
     */
    private val titleSubject = BehaviorSubject.createDefault(buttonTitle)
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val enabledSubject = BehaviorSubject.createDefault(isValid)

    constructor(resId: Int, isValid: Boolean = true)
            : this(Title.Resource(resId), isValid)

    constructor(text: String, isValid: Boolean = true)
            : this(Title.Text(text), isValid)

    /**
     * A null value counts as not loading.
     */
    override fun accept(t: Boolean?) {
        loading = t == true
        checkEnabled()
    }

    /**
     * For example, loading true and valid true gives enabled false; once loading turns false,
     * enabled becomes true.
     */
    private fun checkEnabled() {
        enabled = !loading && valid
    }

    fun observeTitle(): Observable<Title> = titleSubject.hide()

    fun observeLoading(): Observable<Boolean> = loadingSubject.hide()

    fun observeEnabled(): Observable<Boolean> = enabledSubject.hide()
}
