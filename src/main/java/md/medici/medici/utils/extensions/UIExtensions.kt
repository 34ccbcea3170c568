/*
 * Sets, clears and tests bit flags on a window's layout attributes and on its decor view's system
 * UI visibility. Each setter changes only the given bits and writes the value back.
 */
package md.medici.medici.utils.extensions

import android.view.Window

fun Window.setWindowFlag(bits: Int, on: Boolean) {
    val win = attributes
    if (on) {
        win.flags = win.flags or bits
    } else {
        win.flags = win.flags and bits.inv()
    }
    attributes = win
}

/**
 * Returns true if any of the given bits is set, not necessarily all of them.
 */
fun Window.hasWindowFlag(bits: Int) = (attributes.flags and bits).let { it != 0 }

fun Window.setSystemUiVisibilityFlag(bits: Int, on: Boolean) {
    var flag = decorView.systemUiVisibility
    if (on) {
        flag = flag or bits
    } else {
        flag = flag and bits.inv()
    }
    decorView.systemUiVisibility = flag
}

fun Window.hasSystemVisibilityFlag(bits: Int) = (decorView.systemUiVisibility and bits).let { it != 0 }
