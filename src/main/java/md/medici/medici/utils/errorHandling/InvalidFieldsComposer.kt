/*
 * Turns a server Message into a Unit signal and fails with a LocalError when the Message reports
 * any invalid fields.
 */
package md.medici.medici.utils.errorHandling

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import md.medici.medici.data.dto.Message
import md.medici.medici.utils.MediciException

class InvalidFieldsComposer(
    val key: String,
    val default: String
) : ObservableTransformer<Message, Unit> {

    override fun apply(upstream: Observable<Message>): ObservableSource<Unit> {
        return upstream.map {
            // Any reported invalid field fails the stream with the message for this key
            if (it.invalidFields?.keys?.isNotEmpty() == true) {
                // If only other fields are invalid, default is used; e.g. invalidFields {email:
                // "taken"} with key "phone" fails with default.
                throw MediciException.LocalError(it.invalidFields?.get(key) ?: default)
            }
            Unit
        }
    }
}
