/*
 * Collects typed references to the views of the item_chat_message_text_out layout. It holds a
 * RelativeLayout root plus image views, text views, spaces, a ConstraintLayout container and a
 * ProgressBar from the app's own views package. It has no nested binding. inflate builds and
 * optionally attaches the tree before calling bind. bind checks each required id in declaration
 * order, which is alphabetical by field name. It builds the binding through the private
 * constructor or throws NullPointerException naming the first id not found.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class ItemChatMessageTextOutBinding implements ViewBinding {
  /**
   * Returned by getRoot, with RelativeLayout as the return type instead of View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ackImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Space endSpace;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  /**
   * The same RelativeLayout as rootView, under the field name derived from the layout.
   */
  @NonNull
  public final RelativeLayout itemChatMessageTextOut;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final TextView privateLabel;

  /**
   * Declared as plain View, so any view class carrying id private_view is accepted.
   */
  @NonNull
  public final View privateView;

  /**
   * The app's own ProgressBar class, not android.widget.ProgressBar. A view of another class under
   * progress_bar throws ClassCastException on assignment in bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final ImageView sentImage;

  @NonNull
  public final TextView smsTextView;

  @NonNull
  public final Space startSpace;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private ItemChatMessageTextOutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ackImage, @NonNull ConstraintLayout container, @NonNull TextView dateText,
      @NonNull Space endSpace, @NonNull ImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull RelativeLayout itemChatMessageTextOut, @NonNull TextView messageText,
      @NonNull ImageView privateIcon, @NonNull TextView privateLabel, @NonNull View privateView,
      @NonNull ProgressBar progressBar, @NonNull TextView retryTextView,
      @NonNull ImageView sentImage, @NonNull TextView smsTextView, @NonNull Space startSpace) {
    this.rootView = rootView;
    this.ackImage = ackImage;
    this.container = container;
    this.dateText = dateText;
    this.endSpace = endSpace;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.itemChatMessageTextOut = itemChatMessageTextOut;
    this.messageText = messageText;
    this.privateIcon = privateIcon;
    this.privateLabel = privateLabel;
    this.privateView = privateView;
    this.progressBar = progressBar;
    this.retryTextView = retryTextView;
    this.sentImage = sentImage;
    this.smsTextView = smsTextView;
    this.startSpace = startSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageTextOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view. Without a parent, the root's layout attributes are not resolved
    // into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageTextOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root. parent, if present, still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_message_text_out, parent, false);
    // A null parent with attachToParent=true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageTextOutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup. After a break it names the view that was not found.
    int id;
    missingId: {
      // Order matters when several views are missing. Example: without both sent_image and
      // error_icon, error_icon is checked first, so it is the id reported.
      id = R.id.ack_image;
      ImageView ackImage = ViewBindings.findChildViewById(rootView, id);
      if (ackImage == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.end_space;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // A non-RelativeLayout root throws ClassCastException here, after the six lookups above have
      // passed.
      RelativeLayout itemChatMessageTextOut = (RelativeLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.private_icon;
      ImageView privateIcon = ViewBindings.findChildViewById(rootView, id);
      if (privateIcon == null) {
        break missingId;
      }

      id = R.id.private_label;
      TextView privateLabel = ViewBindings.findChildViewById(rootView, id);
      if (privateLabel == null) {
        break missingId;
      }

      id = R.id.private_view;
      View privateView = ViewBindings.findChildViewById(rootView, id);
      if (privateView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The generic return is cast to the app's ProgressBar on assignment, so a wrongly typed view
      // fails here, not through the missing-id path.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry_text_view;
      TextView retryTextView = ViewBindings.findChildViewById(rootView, id);
      if (retryTextView == null) {
        break missingId;
      }

      id = R.id.sent_image;
      ImageView sentImage = ViewBindings.findChildViewById(rootView, id);
      if (sentImage == null) {
        break missingId;
      }

      id = R.id.sms_text_view;
      TextView smsTextView = ViewBindings.findChildViewById(rootView, id);
      if (smsTextView == null) {
        break missingId;
      }

      id = R.id.start_space;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. Same-typed neighbours such as
      // ImageView or TextView would compile even if swapped.
      return new ItemChatMessageTextOutBinding((RelativeLayout) rootView, ackImage, container,
          dateText, endSpace, errorIcon, errorMessage, itemChatMessageTextOut, messageText,
          privateIcon, privateLabel, privateView, progressBar, retryTextView, sentImage,
          smsTextView, startSpace);
    }
    // Reached only by a break. Example: with no smsTextView child, id is R.id.sms_text_view and
    // its package:id/sms_text_view name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
