/*
 * Keeps an EditText caret at the end of its text: every non-empty text change moves the selection
 * past the last character. Disposing the returned subscription stops this.
 */
package md.medici.medici.utils.configurator

import android.widget.EditText

import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.disposables.Disposable

class MoveCursorToEndConfigurator : Configurator<EditText, Disposable> {

    override fun configure(something: EditText): Disposable {
        return something.textChanges()
            .filter { it.length > 0 }.
            subscribe {
                something.setSelection(it.length)
            }
    }

}
