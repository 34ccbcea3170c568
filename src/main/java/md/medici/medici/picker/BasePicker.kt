/*
 * Shows a list of icon-and-text items in a dialog and emits the one the user taps as an
 * Observable. Subclasses only build the dialog through createDialog. This class owns one content
 * binding, fills its list with a PickerItemsAdapter and wires the tap and cancel callbacks. The
 * Int overload turns resource ids into strings, and both public overloads end in the private show.
 */
package md.medici.medici.picker

import android.app.Dialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.Observable
import md.medici.medici.R
import md.medici.medici.databinding.DialogPickerContentBinding
import md.medici.medici.databinding.ItemTextWithIconBinding
import md.medici.medici.utils.recyclerView.ViewBinder

internal abstract class BasePicker(
    ctx: Context,
    private val autoPick: Boolean = true
) {

    private val context = ContextThemeWrapper(ctx, R.style.AppTheme)
    private val binding = DialogPickerContentBinding.inflate(LayoutInflater.from(context))

    fun <T : TextIconModel<ItemTextWithIconBinding>> show(title: String?, message: String?, vararg values: T): Observable<T> {
        return show(title, message, values)
    }

    fun <T : TextIconModel<ItemTextWithIconBinding>> show(title: Int?, message: Int?, vararg values: T): Observable<T> {
        // Ids of zero or below count as no text, so passing 0 gives null instead of a resource
        // lookup.
        val titleText = title?.takeIf { it > 0 }?.let(context::getString)
        val messageText = message?.takeIf { it > 0 }?.let(context::getString)
        return show(titleText, messageText, values)
    }

    private fun <T : ViewBinder<ItemTextWithIconBinding>> show(title: String?, message: String?, values: Array<out T>): Observable<T> {
        return when {
            // No items completes at once without a dialog. With autoPick on, a one-element array
            // is emitted directly and nothing is shown.
            values.isEmpty() -> Observable.empty()
            autoPick && values.size == 1 -> Observable.just(values.first())
            else -> Observable.create { observer ->
                (binding.root.parent as? ViewGroup)?.removeView(binding.root)
                val dialog = createDialog(context, binding.root, title, message)

                // Cancelling completes with no value, so subscribers see an empty stream rather
                // than an error.
                dialog.setOnCancelListener { observer.onComplete() }

                if (values.isNotEmpty()) {
                    binding.listView.adapter = PickerItemsAdapter(context, values)
                    binding.listView.setOnItemClickListener { _, _, position, _ ->
                        dialog.dismiss()
                        observer.onNext(values[position])
                        observer.onComplete()
                    }
                    // When a message is shown, the list gets side and bottom padding from
                    // dialog_padding but none on top.
                    if (message.isNullOrEmpty().not()) {
                        context.resources.getDimensionPixelSize(R.dimen.dialog_padding).let {
                            binding.listView.setPadding(it, 0, it, it)
                        }
                    }
                }

                dialog.show()
            }
        }
    }

    abstract fun createDialog(context: Context, view: View, title: String? = null, message: String? = null): Dialog
}
