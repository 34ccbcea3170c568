/*
 * Launches activities from an Activity, shows and hides the soft keyboard, and reads the
 * activity's declared theme. Each class-based startActivity builds an Intent and passes it to the
 * Intent overload. That overload calls finishAffinity after launching when clearBackstack is set.
 */
package md.medici.medici.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import kotlin.reflect.KClass

/**
 * The extra is keyed by the simple class name of O, so the receiver must read it with that same
 * name, as Bundle.serializable does.
 */
inline fun <reified T : Any, reified O : Serializable> Activity.startActivity(
    intentObject: O,
    clearBackstack: Boolean = false
) {
    startActivity(
        Intent(this, T::class.java).
            putExtra(O::class.java.simpleName, intentObject),
        clearBackstack = clearBackstack)
}

inline fun <reified T : Any> Activity.startActivity(clearBackstack: Boolean = false) {
    startActivity(Intent(this, T::class.java), clearBackstack = clearBackstack)
}

fun Activity.startActivity(intentClass: KClass<*>, clearBackstack: Boolean = false) {
    startActivity(Intent(this, intentClass.java), clearBackstack = clearBackstack)
}

/**
 * Finishing comes after the launch, so the new activity is already started when the current task's
 * affinity stack is closed.
 */
fun Activity.startActivity(intent: Intent, clearBackstack: Boolean = false) {
    startActivity(intent)
    if (clearBackstack)
        finishAffinity()
}

fun Activity.showKeyboard(view: View) {
    view.requestFocus()
    // If requestFocus left nothing focused, the keyboard is not shown.
    val currentFocus = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(currentFocus, 0)
}

fun Activity.hideKeyboard() {
    val currentFocus = currentFocus ?: return
    currentFocus.clearFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
}

fun Activity.hideKeyboardOnScroll(recyclerView: RecyclerView) {
    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            // Only the start of a drag hides the keyboard; settling and idle states are ignored.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                hideKeyboard()
        }
    })
}

/**
 * Read from the manifest entry for this component, so a theme set at runtime is not reflected.
 */
val Activity.themeResId: Int get() =
    packageManager.getActivityInfo(componentName, 0).themeResource
