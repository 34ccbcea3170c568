/*
 * Extracts the Document array from an activity result's extras and returns it cast to T.
 */
package md.medici.medici.chat

import com.evnovia.rxactivityresult.ActivityResult
import io.reactivex.functions.Function
import md.medici.medici.data.dto.Document

class MediciFileResultMapper<T, R> : Function<ActivityResult, T> {
    override fun apply(result: ActivityResult): T {
        val data = result.data
        // The extra is used only when present and non-null; otherwise the !! below throws, so
        // results should pass MediciFileResultPredicate first.
        val mediciFiles = if (data.hasExtra("Document[]") && data.getSerializableExtra(
                "Document[]"
            ) != null
        )
            data.getSerializableExtra(
                "Document[]"
            ) as Array<Document>
        else null
        return mediciFiles!! as T
    }
}
