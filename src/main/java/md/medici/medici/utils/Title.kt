/*
 * Models a display title as fixed text, a string resource with format arguments, a resource id or
 * string read from a BehaviorSubject's current value, or a Spannable. getText resolves it against
 * a Context. Equality and hashCode both go through getHashCode, so titles of different kinds are
 * equal whenever their computed hashes match.
 */
package md.medici.medici.utils

import android.content.Context
import android.text.ParcelableSpan
import android.text.Spannable
import io.reactivex.subjects.BehaviorSubject
import md.medici.medici.R

sealed class Title {
    class Resource(val id : Int, vararg val params : Any) : Title()
    class Text(val value : String) : Title()
    class DynamicResource(val subject : BehaviorSubject<Int> = BehaviorSubject.createDefault(R.string.empty)) : Title()
    class DynamicText(val subject : BehaviorSubject<String> = BehaviorSubject.createDefault("")) : Title()
    class Spanned(val spannable: Spannable) : Title()

    fun getHashCode(): Int {
        return when (this) {
            is Text -> value.hashCode()
            is Resource -> {
                // Folds each param into id with multiplier 31; id 5 with one param hashing to 2
                // gives 157.
                var hash = id
                for (param in params)
                    hash = hash * 31 + param.hashCode()
                hash
            }
            is DynamicText -> subject.value?.hashCode() ?: 0
            is DynamicResource -> subject.value ?: 0
            is Spanned -> {
                // Only ParcelableSpan spans count, by type id; their ranges are ignored.
                val spans = spannable.getSpans(0, spannable.length, ParcelableSpan::class.java)
                var hash = spannable.toString().hashCode()
                for (span in spans)
                    hash = hash * 31 + span.spanTypeId
                hash
            }
        }
    }

    /**
     * Dynamic kinds yield null when the subject holds no value.
     */
    fun getText(context : Context) = when (this) {
        is Text -> value
        is Resource -> if (params.isEmpty()) context.getString(id) else context.getString(id, *params)
        is DynamicText -> subject.value
        is DynamicResource -> subject.value?.let { context.getString(it) }
        is Spanned -> spannable
    }

    override fun hashCode() = getHashCode()
    override fun equals(other: Any?) = other is Title && other.getHashCode() == getHashCode()
}
