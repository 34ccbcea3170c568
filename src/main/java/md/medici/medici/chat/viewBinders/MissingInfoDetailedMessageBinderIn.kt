/*
 * Binds a missing-info chat message so that a tap on the whole card and a tap on its button both
 * run the view model's optional click action. Each tap also logs a Firebase Analytics event that
 * records which of the two was tapped.
 */
package md.medici.medici.chat.viewBinders

import android.content.Context
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import md.medici.medici.ViewIds
import md.medici.medici.chat.MissingInfoMessageViewModel
import md.medici.medici.utils.isMissingInfoEnabled

class MissingInfoDetailedMessageBinderIn : StatementMessageBinder<MissingInfoMessageViewModel>() {

  override fun bind(view: View, viewModel: MissingInfoMessageViewModel) {
    super.bind(view, viewModel)
    view.setOnClickListener {
      // When the action is null the call is skipped, but the event is still logged.
      viewModel.onClickAction?.invoke(it)
      logClickedEvent(it.context, "card")
    }
    view.findViewById<MaterialButton>(ViewIds.missingInfoButton).setOnClickListener {
      viewModel.onClickAction?.invoke(it)
      logClickedEvent(it.context, "button")
    }
  }

  private fun logClickedEvent(context: Context, on: String) {
    // The event name depends on the isMissingInfoEnabled check, so the same tap logs either
    // MissingInfoClicked or ePrescribeClicked.
    val eventName = if (isMissingInfoEnabled()) "MissingInfoClicked" else "ePrescribeClicked"
    FirebaseAnalytics.getInstance(context)
      .logEvent(eventName) {
        param("clickedOn", on)
      }
  }
}
