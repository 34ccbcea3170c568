/*
 * Gives View helpers to round the outline corners and to read a dimension resource as whole
 * pixels.
 */
@file:JvmName("ViewExtensionsKt")

package md.medici.design.utils

import android.graphics.Outline
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.DimenRes
import androidx.annotation.Px

fun View.setCornerRadius(@Px radius: Int, gravity: Int = 0) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // For TOP, the rect extends radius past the bottom edge, so the lower corners fall
            // outside the view and only the top ones show. BOTTOM does the same upward.
            when (gravity) {
                Gravity.TOP -> {
                    outline.setRoundRect(0, 0, view.width, view.height + radius, radius.toFloat())
                }
                Gravity.BOTTOM -> {
                    outline.setRoundRect(0, -radius, view.width, view.height, radius.toFloat())
                }
                else -> outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
    }
    clipToOutline = true
}

fun View.dimen(@DimenRes dimen: Int): Int {
    return context.resources.getDimensionPixelSize(dimen)
}
