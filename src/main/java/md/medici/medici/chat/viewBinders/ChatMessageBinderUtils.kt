/*
 * Shared helpers that chat message binders call to pick resources from ChatMessageDisplayProps:
 * the top margin dimension and the outline drawable, each chosen by the leading flags.
 */
package md.medici.medici.chat.viewBinders

import android.view.View

import androidx.annotation.ColorRes

import md.medici.medici.R
import md.medici.medici.utils.ChatMessageDisplayProps
import md.medici.medici.utils.setBackgroundTintColorRes
import md.medici.medici.utils.setTopMargin

object ChatMessageBinderUtils {

    fun setTopMargin(view: View, props: ChatMessageDisplayProps) {
        setTopMargin(view,
            if (props.isLeading) R.dimen.chat_message_header_top_margin else R.dimen.chat_message_top_margin
        )
    }

    /**
     * The tint is set after the background, so it applies to the drawable just chosen.
     */
    fun showOutline(view: View, props: ChatMessageDisplayProps, @ColorRes tintColor: Int) {
        view.setBackgroundResource(
            if (props.isLeading || props.isLeadingBubble) R.drawable.outline_bubble
            else R.drawable.outline_message
        )
        setBackgroundTintColorRes(view, tintColor)
    }
}
