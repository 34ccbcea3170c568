/*
 * Holds a tooltip's title, message and pointer placement; non-null pointerX or pointerY override
 * the matching gravity.
 */
package md.medici.medici.tooltipDialog

import android.view.Gravity
import md.medici.medici.utils.Title

abstract class TooltipDialogViewModel {

    abstract val title: Title?
    abstract val message: Title?
    open val buttonTitle: Title? = null
    open val pointerX: Int? = null
    open val pointerY: Int? = null
    open val hasButton: Boolean = true
    open val pointerGravityH: Int = Gravity.CENTER
    open val pointerGravityV: Int = Gravity.BOTTOM
}
