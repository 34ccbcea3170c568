/*
 * Wraps an inflated item_waiting_room_started layout: a MaterialCardView root holding a button, a
 * content ConstraintLayout, an icon, and date, message and title texts. Callers get typed child
 * views without doing their own lookups. Either inflate method builds the view tree and hands it
 * to bind. bind resolves each child by ID once and stores it in a final field, and it can also be
 * called directly on a view inflated elsewhere. A missing child makes bind throw instead of
 * returning a partial binding.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import md.medici.medici.R;

public final class ItemWaitingRoomStartedBinding implements ViewBinding {
  /**
   * Same object as itemChatStatement; bind casts the passed root once for each.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView dateText;

  /**
   * The card root itself, not a child. bind fills it by casting rootView, so no lookup can fail
   * for it.
   */
  @NonNull
  public final MaterialCardView itemChatStatement;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ItemWaitingRoomStartedBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton button, @NonNull ConstraintLayout content,
      @NonNull TextView dateText, @NonNull MaterialCardView itemChatStatement,
      @NonNull ImageView itemIcon, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.dateText = dateText;
    this.itemChatStatement = itemChatStatement;
    this.itemIcon = itemIcon;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitingRoomStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitingRoomStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params
    // without adding it. Attachment is left to the attachToParent flag below.
    View root = inflater.inflate(R.layout.item_waiting_room_started, parent, false);
    // A true flag requires a non-null parent. The one-argument inflate passes false, so there
    // parent is null and never touched.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitingRoomStartedBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, not with the
      // missing-ID exception.
      MaterialCardView itemChatStatement = (MaterialCardView) rootView;

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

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

      return new ItemWaitingRoomStartedBinding((MaterialCardView) rootView, button, content,
          dateText, itemChatStatement, itemIcon, messageText, titleText);
    }
    // Reached only through a break, so id holds the first missing child. For example, if date_text
    // is absent, button and content were already found and the message names date_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
