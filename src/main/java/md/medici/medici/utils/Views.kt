/*
 * Builds text where one or more substrings are clickable and exposes each click as an RxJava
 * event, plus a hidden placeholder view for empty search results. The resource overload resolves
 * strings and passes on to the string overload, which wraps the text in a SpannableString and
 * hands it to the private extension; makeSpansClickable does the same for several links on one
 * shared SpannableString. The span is attached only when the Observable is subscribed, and the
 * finished text reaches the caller through onSpannable, so the caller must subscribe before the
 * link appears or works.
 */
package md.medici.medici.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.text.getSpans
import io.reactivex.Observable
import md.medici.medici.R
import md.medici.medici.databinding.ItemEmptySearchResultsBinding
import android.content.Context

object Views {

    fun getClickableSpan(
            context: Context,
            messageRes: Int,
            tapRes: Int,
            isAccentColor: Boolean = true,
            isUnderlined: Boolean = false,
            onSpannable: (SpannableString) -> Unit
    ): Observable<Unit> {
        // The tap text is passed as the format argument of the message, so the link is always a
        // substring of the final message and indexOf can find it.
        val tap = context.getString(tapRes)
        return getClickableSpan(context.getString(messageRes, tap), tap, isAccentColor, isUnderlined, onSpannable)
    }

    fun getClickableSpan(
        message: String,
        link: String,
        isAccentColor: Boolean = true,
        isUnderlined: Boolean = false,
        onSpannable: (SpannableString) -> Unit
    ): Observable<Unit> {
        var spannableString = SpannableString(message)
        return spannableString.makeSpanClickable(message, link, isAccentColor, isUnderlined, onSpannable)
    }

    fun makeSpansClickable(
            message: String,
            links: Array<out Pair<String, String>>,
            isAccentColor: Boolean = true,
            isUnderlined: Boolean = false,
            onSpannable: (SpannableString) -> Unit
    ): Observable<String> {
        val spannable = SpannableString(message)
        // Each pair is (link text, slug); clicks on a link are mapped to its slug, so the merged
        // stream tells the caller which link was tapped.
        val observables = links.map { (link, slug) ->
            spannable.makeSpanClickable(message, link, isAccentColor, isUnderlined, onSpannable)
                    .map {
                        slug
                    }
        }
        // onSpannable runs once for each link as the merged stream subscribes, each time with the
        // same spannable carrying one more span.
        return Observable.merge(observables)
    }

    private fun SpannableString.makeSpanClickable(
            message: String,
            link: String,
            isAccentColor: Boolean = true,
            isUnderlined: Boolean = false,
            onSpannable: (SpannableString) -> Unit
    ): Observable<Unit> {
        val ss = this
        return Observable.create<Unit> { emitter ->
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    emitter.onNext(Unit)
                }

                // super applies the link color and underline from the paint; skipping it keeps the
                // default text color, and the underline flag is then set either way.
                override fun updateDrawState(ds: TextPaint) {
                    if (isAccentColor) {
                        super.updateDrawState(ds)
                    }
                    ds.isUnderlineText = isUnderlined
                }
            }

            // Only the first occurrence of the link is made clickable.
            val start = message.indexOf(link)
            val end = start + link.length
            ss.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            onSpannable(ss)
            // Disposing removes every span on the string, including spans added for the other
            // links.
            emitter.setCancellable {
                ss.getSpans<Any>().forEach { ss.removeSpan(it) }
            }
        }

    }


    fun createEmptySearchResultsView(parent: ViewGroup, @StringRes text: Int, @DrawableRes image: Int = R.drawable.ic_search_gray): View {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // inflated root rather than the parent.
        val binding = ItemEmptySearchResultsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.textView.setText(text)
        binding.imageView.setImageResource(image)
        parent.addView(binding.root)
        // Starts hidden; the caller shows it when a search returns nothing.
        binding.root.visibility = ViewGroup.GONE
        return binding.root
    }

}
