package md.medici.medici.views

import android.content.Context
import android.util.AttributeSet
import com.pchmn.materialchips.ChipsInput

/**
 * The app's chips input, as the layouts name it: the recipients field of a new message.
 */
class MediciChipsInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChipsInput(context, attrs)
