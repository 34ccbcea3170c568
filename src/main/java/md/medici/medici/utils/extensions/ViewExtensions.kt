/*
 * Extension helpers for Android views: some turn clicks, touches, focus and text changes into
 * RxJava streams, some render, measure or position views, and others animate, tint or configure
 * widgets. The Rx helpers return Observables or Disposables that the caller must subscribe to or
 * dispose. The Consumer helpers return sinks that write each emitted value into the widget.
 */
package md.medici.medici.utils.extensions

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.view.touches
import com.jakewharton.rxbinding3.widget.itemClickEvents
import com.jakewharton.rxbinding3.widget.textChanges

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.Pair

import md.medici.medici.R
import md.medici.medici.utils.Title
import md.medici.medici.utils.Views

import me.saket.bettermovementmethod.BetterLinkMovementMethod

@Suppress("NOTHING_TO_INLINE")
inline fun View.clicksOnce(millis: Long = 1000): Observable<Unit> {
    // throttleFirst passes the first click and drops later ones until millis have passed, so with
    // the default 1000 two taps 300 ms apart emit once.
    return this.clicks()
        .throttleFirst(millis, TimeUnit.MILLISECONDS)
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.touchesOnce(millis: Long = 1000): Observable<Unit> {
    // The predicate returning true makes the touch listener report every event as handled; only
    // ACTION_UP passes the filter, it is throttled as in clicksOnce, and map turns each event into
    // Unit.
    return this.touches { true }
        .filter { it.action == MotionEvent.ACTION_UP }
        .throttleFirst(millis, TimeUnit.MILLISECONDS)
        .map { }
}

val View.asBitmap: Bitmap?
    get() {
        return try {
            // Measuring with UNSPECIFIED gives the view its natural size regardless of any parent;
            // layout then places it at the origin so draw fills the whole bitmap.
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // createBitmap throws when the measured width or height is zero, and the catch turns
            // that into null.
            val b = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
            val c = Canvas(b)
            layout(0, 0, measuredWidth, measuredHeight)
            draw(c)
            b
        } catch (e: Exception) {
            null
        }
    }

fun TextView.underline(): TextView {
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    return this
}

fun ImageButton.animateRotate(isOpen: Boolean) {
    // Opening animates from 0 to 135 degrees and closing from 135 back to 0, always starting from
    // a fixed angle rather than the current rotation.
    ValueAnimator.ofFloat(if (isOpen) 0f else 135f, if (isOpen) 135f else 0f)
        .setDuration(200L)
        .also { animator ->
            animator.addUpdateListener {
                val value = it.animatedValue
                rotation = value as Float
            }
            val overshootInterpolator = OvershootInterpolator()
            // The overshoot interpolator makes the rotation pass the target briefly before
            // settling.
            animator.interpolator = overshootInterpolator
        }
        .start()
}

fun ImageView.setTintAttr(context: Context, @AttrRes tintRef: Int?) {
    // A null tintRef clears the tint; otherwise the attribute is resolved through the theme and
    // its resourceId is loaded as a colour state list.
    imageTintList = tintRef?.let {
        val temp = TypedValue()
        context.theme.resolveAttribute(tintRef, temp, true)
        return@let ContextCompat.getColorStateList(context, temp.resourceId)
    }
}

/**
 * Each drawable resource id emitted into the returned Consumer replaces the image.
 */
fun ImageView.drawable(): Consumer<Int> {
    return Consumer {
        setImageDrawable(ContextCompat.getDrawable(context, it))
    }
}

fun TextView.title(): Consumer<Title> {
    return Consumer {
        text = it.getText(context)
    }
}

val ViewGroup.firstOrNull: View?
    get() {
        return if (childCount > 0) getChildAt(0) else null
    }

val ViewGroup.lastOrNull: View?
    get() {
        return if (childCount > 0) getChildAt(childCount - 1) else null
    }

/**
 * Returns false and does nothing when the parent is null or not a ViewGroup.
 */
fun View.removeFromParent(invalidate: Boolean = true): Boolean {
    return when (val parent = parent) {

        is ViewGroup -> {

            // removeView requests a new layout, while removeViewInLayout skips that request, for
            // removals made during a layout pass.
            if (invalidate)
                parent.removeView(this)
            else
                parent.removeViewInLayout(this)

            true
        }

        else -> false

    }
}

fun AppBarLayout.setStateElevation(elevation: Float) {
    // An empty state array matches any state, so this elevation animator applies whatever state
    // the bar is in.
    stateListAnimator =
        StateListAnimator().also { it.addState(intArrayOf(), ObjectAnimator.ofFloat(this, "elevation", elevation)) }
}

fun ListView.clickAtPosition(position: Int) {

    // Out-of-range positions are ignored; with 3 items only 0, 1 and 2 fire a click.
    if (position >= 0 && position <= adapter.count - 1) {

        // Passing null as convertView asks the adapter for a new row view, which goes only to the
        // click listener and is not attached to the list.
        val view = adapter.getView(position, null, this)
        val id = adapter.getItemId(position)

        performItemClick(view, position, id)

    }

}

/**
 * Both locations are in window coordinates, so subtracting the root's gives the offset inside
 * rootView; a root at (0,80) and a view at (16,200) yield (16,120).
 */
fun View.positionInRoot(rootView: View): IntArray {
    val temp = IntArray(2)

    rootView.getLocationInWindow(temp)
    val rootX = temp[0]
    val rootY = temp[1]

    getLocationInWindow(temp)
    temp[0] -= rootX
    temp[1] -= rootY

    return temp
}

fun View.addOnFocusChangeListener(listener: (View, Boolean) -> Unit) {

    // Wraps the existing listener instead of replacing it, so repeated calls chain and the earlier
    // listeners run first.
    val previousListener = onFocusChangeListener

    onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->

                previousListener?.onFocusChange(v, hasFocus)
                listener(v, hasFocus)

            }

}

fun TextInputLayout.clearErrorOnTextChange(): Disposable {
    // With no EditText nothing is subscribed and an empty Disposable is returned, so callers can
    // dispose either way.
    return this.editText
            ?.textChanges()
            ?.subscribe {
                // Only a non-empty error is cleared, so plain typing does not reset the error each
                // time.
                if (error?.isNotEmpty() == true) {
                    error = ""
                }
            } ?: Disposables.empty()
}

fun TextView.setClickableSpan(
    messageRes: Int,
    tapRes: Int
): Observable<Unit> {
    // The block sets a link movement method so spans react to taps, and a transparent highlight so
    // tapped text shows no selection colour.
    return Views.getClickableSpan(context, messageRes, tapRes, false, true) {
        movementMethod = BetterLinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        text = it
    }
}

fun TextView.setClickableSpans(
    message: String,
    vararg links: Pair<String, String>
): Observable<String> {
    // Same setup as setClickableSpan, but the links are given as string pairs and emissions are
    // Strings.
    return Views.makeSpansClickable(message, links, false, true) {
        movementMethod = BetterLinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
        text = it
    }
}

// Hides the hint while unfocused and shows it 250 ms after gaining focus.
fun TextInputEditText.fixDoubleHint(): Disposable {

    // TypedValue.data holds the resolved attribute value, which is used directly as the colour
    // int.
    val onHintColor =
        TypedValue().run { context.theme.resolveAttribute(R.attr.inputColorPlaceHolder, this, true);data }
    val offHintColor = ContextCompat.getColor(context, android.R.color.transparent)

    // delay emits on RxJava's computation scheduler, which is why the stream is moved back to the
    // main thread before the view is touched.
    return this.focusChanges()
        .flatMap {
            if (it) Observable.just(onHintColor).delay(250, TimeUnit.MILLISECONDS)
            else Observable.just(offHintColor)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { setHintTextColor(it) }

}

fun <T> AutoCompleteTextView.configureDropDownMenu(list: List<T>, toString: ((T) -> String)? = null): Observable<T> {

    // Clearing keyListener blocks typing, so the field works only as a picker.
    keyListener = null

    // Labels come from toString when given, else from the item's own toString; they keep the order
    // of list, so a clicked position indexes straight back into it.
    val adapter = NonFilterArrayAdapter(
            context,
            android.R.layout.simple_spinner_dropdown_item,
            list.map {
                toString?.invoke(it) ?: it.toString()
            }
    )

    setAdapter(adapter)

    return this.itemClickEvents().map {
        list[it.position]
    }

}
