/*
 * Lets an activity result through only when it carries a non-null Document array extra, which
 * keeps MediciFileResultMapper from hitting a null.
 */
package md.medici.medici.chat

import com.evnovia.rxactivityresult.ActivityResult
import io.reactivex.functions.Predicate
import md.medici.medici.data.dto.Document

class MediciFileResultPredicate<T> : Predicate<ActivityResult> {
    override fun test(result: ActivityResult): Boolean {
        val data = result.data
        // A null Intent counts as no files, so results without data are filtered out.
        val mediciFiles = if (data != null) {
            if (data.hasExtra("Document[]") && data.getSerializableExtra(
                    "Document[]"
                ) != null
            )
                // The cast to Array<Document> throws if the extra holds some other Serializable
                // type.
                data.getSerializableExtra(
                    "Document[]"
                ) as Array<Document>
            else null
        } else {
            null
        }

        return mediciFiles != null
    }
}
