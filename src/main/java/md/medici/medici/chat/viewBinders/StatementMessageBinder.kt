/*
 * Base class for statement-style chat cards. Each subclass implements bind and passes its layout's
 * views to bindContent, which paints the card from the view model's mood and wires clicks
 * according to isClickable and hasLearnMore.
 */
package md.medici.medici.chat.viewBinders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import md.medici.design.utils.px
import md.medici.medici.utils.loadImageResource
import md.medici.medici.utils.recyclerView.ViewBinderDelegate
import md.medici.medici.utils.setBottomMargin
import md.medici.medici.utils.setButtonBackgroundTint
import md.medici.medici.utils.setChatDateTime
import md.medici.medici.utils.setImageTintColor
import md.medici.medici.utils.setTitle

abstract class StatementMessageBinder<T: ViewBinding, V: StatementMessageViewModel> : ViewBinderDelegate<T, V> {

    fun bindContent(root: View,
                    itemChatStatement: MaterialCardView,
                    itemIcon: ImageView,
                    titleText: TextView,
                    messageText: TextView,
                    dateText: TextView,
                    learnMore: MaterialButton?,
                    button: MaterialButton,
                    viewModel: V) {
        // One resolved colour serves both the card stroke and the icon tint, so the two always
        // match for a given mood.
        val cardIconColor = ContextCompat.getColor(root.context, viewModel.mood.cardColor)

        itemChatStatement.strokeColor = cardIconColor

        loadImageResource(itemIcon, viewModel.mood.cardIconRes)
        setImageTintColor(itemIcon, cardIconColor)

        setTitle(titleText, viewModel.titleText)
        setTitle(messageText, viewModel.statusText)
        setChatDateTime(dateText, viewModel.dayTime.instant)
        learnMore?.isVisible = viewModel.hasLearnMore

        // isClickable drives button visibility, the root's enabled state and the listeners
        // together. In the false branch the listeners are cleared, so a rebound view does not keep
        // an earlier message's handler.
        button.isVisible = viewModel.isClickable
        root.isEnabled = viewModel.isClickable

        if (viewModel.isClickable) {
            setButtonBackgroundTint(button, viewModel.mood.buttonTint)
            // When isClickable is true, buttonText and onClick must both be non-null, or these !!
            // calls throw NullPointerException.
            button.text = viewModel.buttonText!!.getText(root.context)
            root.setOnClickListener { viewModel.onClick!!.invoke(it) }
            button.setOnClickListener { viewModel.onClick!!.invoke(it) }
        } else {
            root.setOnClickListener(null)
            button.setOnClickListener(null)
        }

        // The learn-more link invokes the same onClick as the card, so hasLearnMore also requires
        // a non-null onClick. When learnMore is null the safe calls do nothing, but the date
        // margin still changes.
        if (viewModel.hasLearnMore) {
            learnMore?.setOnClickListener { viewModel.onClick!!.invoke(it) }
            setBottomMargin(dateText, 0F)
        } else {
            learnMore?.setOnClickListener(null)
            // Without a learn-more link the date keeps 12.px of bottom spacing. With one, the
            // margin drops to zero.
            setBottomMargin(dateText, 12.px.toFloat())
        }
    }
}
