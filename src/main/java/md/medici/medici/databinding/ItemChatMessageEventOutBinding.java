/*
 * Builds an object holding typed, final references to the views of the item_chat_message_event_out
 * layout: its LinearLayout root and two TextViews. The inflate methods create the view tree and
 * pass it to bind. A caller that already has the view can call bind directly. bind looks up each
 * child by id and calls the private constructor only when every view is found.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ItemChatMessageEventOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly with the same LinearLayout type.
   */
  @NonNull
  public final LinearLayout itemChatMessageEventOut;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ItemChatMessageEventOutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemChatMessageEventOut, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.itemChatMessageEventOut = itemChatMessageEventOut;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageEventOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into LayoutParams, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageEventOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent. A
    // non-null attachToParent=true call needs a non-null parent, because addView on null throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message_event_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageEventOutBinding bind(@NonNull View rootView) {
    // Holds the last id looked up. A break out of the labeled block therefore leaves it naming the
    // view that was absent.
    int id;
    missingId: {
      // This cast comes before any lookup. A root that is not a LinearLayout fails with
      // ClassCastException, not the missing-view error.
      LinearLayout itemChatMessageEventOut = (LinearLayout) rootView;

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

      return new ItemChatMessageEventOutBinding((LinearLayout) rootView, itemChatMessageEventOut,
          messageText, titleText);
    }
    // Example: if title_text is absent, the message ends with that id's resource name in
    // package:id/title_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
