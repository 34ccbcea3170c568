/*
 * Exposes a ChipsInput's typed text as an Observable: subscribing shows the widget and registers a
 * listener that emits each changed query, and disposing the subscription hides the widget again.
 */
package md.medici.medici.utils.extensions

import android.view.View

import com.pchmn.materialchips.ChipsInput
import com.pchmn.materialchips.model.ChipInterface

import io.reactivex.Observable

fun ChipsInput.searchQuery(): Observable<String> = Observable.using(
        { this },
        { input ->
            Observable.create<String> { observer ->
                input.visibility = View.VISIBLE
                input.addChipsListener(object : ChipsInput.ChipsListener {

                    // Only a text different from the previous one is emitted, so "ab" then "ab"
                    // emits once; because this starts empty, an initial empty text emits nothing.
                    var lastQuery = ""

                    override fun onChipAdded(chip: ChipInterface?, index: Int) {
                    }

                    override fun onTextChanged(text: CharSequence?) {
                        val query = text.toString()
                        if (lastQuery != query) {
                            lastQuery = query
                            observer.onNext(query)
                        }
                    }

                    override fun onChipRemoved(chip: ChipInterface?, index: Int) {
                    }
                })
            }
        },
        { input ->
            input.visibility = View.GONE
        }
)
