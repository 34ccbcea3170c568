package md.medici.medici.environmentPicker

import android.content.Context
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.R
import md.medici.medici.data.dto.Environment
import md.medici.medici.picker.DialogPicker
import md.medici.medici.picker.SimpleTextIconModel
import md.medici.medici.utils.EnvironmentSelector
import md.medici.medici.utils.Title

/**
 * On each upstream tap, offers the environments the app knows (only the default one) in a picker
 * and emits the one chosen.
 */
class EnvironmentPickerComposer(private val context: Context) : ObservableTransformer<Unit, Environment> {

    override fun apply(upstream: Observable<Unit>): ObservableSource<Environment> =
        upstream.flatMap {
            val items = listOf(EnvironmentSelector.defaultEnvironment).map(::EnvironmentItem).toTypedArray()
            DialogPicker(context)
                .show(context.getString(R.string.environment), null, *items)
                .map { it.environment }
        }

    private class EnvironmentItem(val environment: Environment) :
        SimpleTextIconModel(null, Title.Text(environment.name), 0)
}
