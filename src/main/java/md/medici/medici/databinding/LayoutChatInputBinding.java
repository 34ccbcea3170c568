/*
 * Binds layout_chat_input: a ConstraintLayout with add, schedule and send image buttons, a message
 * EditText, a schedule badge, a delimiter and an included attachments bar. inflate builds the tree
 * and calls bind, which resolves each child by ID in order and throws NullPointerException naming
 * the first one missing. The attachments bar is not stored as a raw view. bind finds its root by
 * ID and passes it to LayoutAttachmentsBarBinding.bind, so the nested list and title are reached
 * through attachmentsBar and must also exist.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;

public final class LayoutChatInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  /**
   * A nested binding, not a view; its getRoot is the view found under attachments_bar.
   */
  @NonNull
  public final LayoutAttachmentsBarBinding attachmentsBar;

  /**
   * Same object as rootView, the cast root.
   */
  @NonNull
  public final ConstraintLayout chatInputContainer;

  @NonNull
  public final View delimiter1;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ShapeableImageView scheduleBadge;

  @NonNull
  public final ImageButton scheduleButton;

  @NonNull
  public final ImageButton sendMessageButton;

  private LayoutChatInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull LayoutAttachmentsBarBinding attachmentsBar,
      @NonNull ConstraintLayout chatInputContainer, @NonNull View delimiter1,
      @NonNull EditText messageEditText, @NonNull ShapeableImageView scheduleBadge,
      @NonNull ImageButton scheduleButton, @NonNull ImageButton sendMessageButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.attachmentsBar = attachmentsBar;
    this.chatInputContainer = chatInputContainer;
    this.delimiter1 = delimiter1;
    this.messageEditText = messageEditText;
    this.scheduleBadge = scheduleBadge;
    this.scheduleButton = scheduleButton;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below if requested.
    View root = inflater.inflate(R.layout.layout_chat_input, parent, false);
    // attachToParent true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatInputBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.attachments_bar;
      // Found as a plain View because it is only the root handed to the nested binding.
      View attachmentsBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsBar == null) {
        break missingId;
      }
      // Failures inside the nested bind throw from there, naming attachments_list or
      // attachments_title. A root that is not a LinearLayout throws ClassCastException.
      LayoutAttachmentsBarBinding binding_attachmentsBar = LayoutAttachmentsBarBinding.bind(attachmentsBar);

      // Cast, not looked up, so this step has no break.
      ConstraintLayout chatInputContainer = (ConstraintLayout) rootView;

      id = R.id.delimiter1;
      View delimiter1 = ViewBindings.findChildViewById(rootView, id);
      if (delimiter1 == null) {
        break missingId;
      }

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.schedule_badge;
      ShapeableImageView scheduleBadge = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBadge == null) {
        break missingId;
      }

      id = R.id.schedule_button;
      ImageButton scheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (scheduleButton == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      return new LayoutChatInputBinding((ConstraintLayout) rootView, addButton,
          binding_attachmentsBar, chatInputContainer, delimiter1, messageEditText, scheduleBadge,
          scheduleButton, sendMessageButton);
    }
    // Only children looked up directly in this method reach here. For example, a missing
    // schedule_badge leaves id at schedule_badge after add_button, attachments_bar, delimiter1 and
    // message_edit_text were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
