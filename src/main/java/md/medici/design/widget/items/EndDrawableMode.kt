package md.medici.design.widget.items

import kotlin.annotation.AnnotationRetention

/**
 * Defines an indicator for the end drawable image.
 *
 * - [SingleLineItem.END_DRAWABLE_CUSTOM] No indicator, everything set manually.
 * - [SingleLineItem.END_DRAWABLE_NONE] The end drawable image is not visible.
 * - [SingleLineItem.END_DRAWABLE_TOGGLE] A true-false check is visible.
 * - [SingleLineItem.END_DRAWABLE_RADIO] Radio buttons can be used to represent choices from several options.
 * - [SingleLineItem.END_DRAWABLE_CHECK] A check mark can be used to represent choices from several options.
 */
@Suppress("unused")
@Retention(AnnotationRetention.SOURCE)
annotation class EndDrawableMode
