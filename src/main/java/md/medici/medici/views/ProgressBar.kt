package md.medici.medici.views

import android.content.Context
import android.util.AttributeSet

/**
 * The app's progress indicator: a spinner, or a bar where the layout gives it a horizontal style.
 */
class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : android.widget.ProgressBar(context, attrs, defStyleAttr)
