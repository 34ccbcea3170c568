package md.medici.design.widget.items

import kotlin.annotation.AnnotationRetention

/**
 * Defines a constant height and width for the start drawable image.
 *
 * Positive values are used as a size in pixels; the constants below are resolved
 * from dimension resources.
 *
 * - [SingleLineItem.SIZE_NONE] The start drawable image is not visible.
 * - [SingleLineItem.SIZE_SMALL] Small list item icon, R.dimen.list_item_image_size_s.
 * - [SingleLineItem.SIZE_BIG] Large list item icon, R.dimen.list_item_image_size_l.
 * - [SingleLineItem.SIZE_MEDIUM] Medium list item icon, R.dimen.list_item_image_size_m.
 * - [SingleLineItem.SIZE_EXTENDED] Wide list item icon: height R.dimen.list_item_image_size_l,
 *   width R.dimen.list_item_image_size_e.
 */
@Suppress("unused")
@Retention(AnnotationRetention.SOURCE)
annotation class StartDrawableSize
