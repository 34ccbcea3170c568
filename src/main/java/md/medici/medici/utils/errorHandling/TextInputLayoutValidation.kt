/*
 * Shows stream errors on a TextInputLayout. With a validationType, it displays only that type's
 * validation results, focuses the field and passes the remaining results on as a new
 * ValidationError2; without one, it shows any known error's message and rethrows it.
 */
package md.medici.medici.utils.errorHandling

import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import md.medici.medici.utils.MediciException
import md.medici.medici.utils.errorMessage
import md.medici.medici.utils.extensions.catchError
import md.medici.medici.utils.getErrorMessage
import md.medici.medici.validation2.ValidationType

class TextInputLayoutValidation<T>(
    private val textInputLayout: TextInputLayout,
    private val validationType: ValidationType? = null
) : ObservableTransformer<T, T> {
    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        // Errors are handled on the main thread because the handler sets the layout's error text
        // and focus, which Android views require.
        return upstream.observeOn(AndroidSchedulers.mainThread())
            .catchError({ throwable ->
                if (validationType != null) {
                    if (throwable is MediciException.ValidationError2) {
                        textInputLayout.error = throwable.errorMessage(textInputLayout.context, validationType)
                        textInputLayout.editText?.requestFocus()
                        // Results for other validation types are passed on downstream
                        val filteredResults = throwable.results.filter { it.type != validationType }
                        if (filteredResults.isNotEmpty()) {
                            Observable.error(MediciException.ValidationError2(filteredResults))
                        } else {
                            // All results belonged to this field, so no error is passed on.
                            Observable.empty()
                        }
                    } else {
                        // Other error kinds leave the layout unchanged and are passed on as they
                        // are.
                        Observable.error(throwable)
                    }
                } else {
                    // Unknown error types give null, which clears any earlier error text.
                    textInputLayout.error = getMessage(throwable)
                    Observable.error(throwable)
                }
            })
    }

    /**
     * ValidationError2 is rendered here with no type filter.
     */
    private fun getMessage(throwable: Throwable): String? {
        return when (throwable) {
            is MediciException.ValidationError -> throwable.getErrorMessage()
            is MediciException.ValidationError2 -> throwable.errorMessage(textInputLayout.context, null)
            is MediciException.ApiError -> throwable.getErrorMessage()
            is MediciException.LocalError -> throwable.message
            else -> null
        }
    }
}
