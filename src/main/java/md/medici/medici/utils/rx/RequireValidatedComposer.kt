/*
 * Checks one text field inside a TextInputLayout each time the upstream emits. When the text is
 * empty, or the first value of isValid is false, it shows a warning-styled required or invalid
 * message. Each upstream value tells whether an earlier field already took focus, and a failing
 * field requests focus only when none has, so composers can be chained one per field. A text
 * watcher added at construction clears the message on any edit and is removed when the stream is
 * disposed. setErrorStyle is the only place that writes view.error.
 */
package md.medici.medici.utils.rx

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.R

class RequireValidatedComposer(
    private val view: TextInputLayout,
    private val isValid: Observable<Boolean> = Observable.just(true),
    private val emptyCheck: ((String) -> Boolean)? = null
) : ObservableTransformer<Boolean, Boolean> {

    /**
     * Holds the message last applied by setErrorStyle. It starts null, so a clear before any
     * message is shown does nothing.
     */
    private var lastError: String? = null

    private val warningColor by lazy {
        ContextCompat.getColorStateList(view.context, R.color.cautionOrange)
    }

    private val warningIcon by lazy {
        view.context.getDrawable(R.drawable.ic_warning)
    }

    /**
     * The original error stroke colour and icon are read once at construction so that the text
     * watcher can restore them after a warning has replaced them.
     */
    private val boxStrokeErrorColor = view.boxStrokeErrorColor

    private val errorIcon = view.errorIconDrawable

    /**
     * Construction fails with IllegalArgumentException when the layout has no EditText.
     */
    private val editText = view.editText
        ?: throw IllegalArgumentException("This component requires edit text to be the children of TextInputLayout")

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Any edit clears the message and restores the original style. setErrorStyle ignores
            // this when no message is showing.
            setErrorStyle(boxStrokeErrorColor, errorIcon, null)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    init {
        editText.addTextChangedListener(textWatcher)
    }

    /**
     * Pairs each upstream value with only the first value of isValid, so if isValid never emits,
     * that item produces no output. The view work after observeOn runs on the main thread.
     */
    override fun apply(upstream: Observable<Boolean>): ObservableSource<Boolean> {
        return upstream
            .flatMap { given ->
                isValid.take(1).map { valid -> given to valid }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map { (given, valid) ->
                var focus = given

                // Emptiness is checked before validity, so an empty field shows the required
                // message even when isValid is false. A message that is already shown is left in
                // place.
                if (isEmpty(editText.text.toString())) {
                    focus = true
                    if (view.error.isNullOrEmpty())
                        setErrorStyle(
                            warningColor,
                            warningIcon,
                            view.context.getString(R.string.field_is_required)
                        )
                } else if (!valid) {
                    focus = true
                    if (view.error.isNullOrEmpty())
                        setErrorStyle(
                            warningColor,
                            warningIcon,
                            view.context.getString(R.string.invalid_field)
                        )
                }

                // Focus is requested only when nothing earlier already failed (given is false); the
                // result of requestFocus becomes the emitted value.
                if (!given && focus && editText.isFocusable) {
                    editText.requestFocus()
                } else
                    given
            }
            .doOnDispose {
                editText.removeTextChangedListener(textWatcher)
            }
    }


    /**
     * Uses the caller's emptyCheck when one is given and plain String.isEmpty otherwise, so
     * whitespace-only text counts as not empty by default.
     */
    private fun isEmpty(text: String) = emptyCheck?.invoke(text) ?: text.isEmpty()

    /**
     * Repeating the current message does nothing. Showing a message sets the icon and text colour
     * before the text appears. Clearing one restores the icon at once and restores the text colour
     * 100 ms later, after the message has already been removed.
     */
    private fun setErrorStyle(color: ColorStateList?, drawable: Drawable?, error: String?) {
        if (lastError != error) {
            lastError = error

            if (error != null) {
                view.errorIconDrawable = drawable
                view.setErrorTextColor(color)
            }

            view.setErrorIconTintList(color)
            view.setBoxStrokeErrorColor(color)

            if (error == null) {
                view.errorIconDrawable = drawable
                view.postDelayed({
                    view.setErrorTextColor(color)
                }, 100)
            }

            view.error = error
        }
    }
}
