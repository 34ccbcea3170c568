/*
 * Gives typed access to the item_chat_message_reply_out layout: a LinearLayout root, a FrameLayout
 * and two TextViews. The call chain runs from inflate to bind to the private constructor. bind is
 * also callable on a view inflated elsewhere. The first required id that cannot be found stops
 * binding with a NullPointerException.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ItemChatMessageReplyOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Refers to the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout itemChatMessageReplyOut;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ItemChatMessageReplyOutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull LinearLayout itemChatMessageReplyOut,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.content = content;
    this.itemChatMessageReplyOut = itemChatMessageReplyOut;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageReplyOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent to supply LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageReplyOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. Attaching, if
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.item_chat_message_reply_out, parent, false);
    // attachToParent=true with a null parent ends in NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageReplyOutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      // The lookup searches below the root. A view with this id that is not a FrameLayout throws
      // ClassCastException here instead of breaking out.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Cast after content is found. A non-LinearLayout root only fails once that first lookup
      // succeeds.
      LinearLayout itemChatMessageReplyOut = (LinearLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemChatMessageReplyOutBinding((LinearLayout) rootView, content,
          itemChatMessageReplyOut, messageText, titleText);
    }
    // Example: with message_text missing, the loop breaks while id is R.id.message_text, so that
    // name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
