/*
 * Gives typed access to the outgoing consult-summary chat item, which keeps only content, icon,
 * outline, status and title views and has no author, avatar, price or details views. inflate
 * forwards the new tree to bind. bind checks the five children in order and builds the binding
 * only when all exist; otherwise it throws with the missing ID.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * @noinspection ALL
 */
public final class ItemChatConsultSummaryOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView iconImage;

  /**
   * Same object as rootView; bind fills it by casting the root, so it is present whenever the
   * binding exists.
   */
  @NonNull
  public final ConstraintLayout itemChatConsultSummaryOut;

  @NonNull
  public final View outlineView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private ItemChatConsultSummaryOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout itemChatConsultSummaryOut, @NonNull View outlineView,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.content = content;
    this.iconImage = iconImage;
    this.itemChatConsultSummaryOut = itemChatConsultSummaryOut;
    this.outlineView = outlineView;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatConsultSummaryOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned loose for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatConsultSummaryOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while attaching is handled by the addView
    // below; attachToParent true needs parent non-null.
    View root = inflater.inflate(R.layout.item_chat_consult_summary_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatConsultSummaryOutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Casting rather than looking up: a root of another type throws ClassCastException here.
      ConstraintLayout itemChatConsultSummaryOut = (ConstraintLayout) rootView;

      id = R.id.outline_view;
      View outlineView = ViewBindings.findChildViewById(rootView, id);
      if (outlineView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemChatConsultSummaryOutBinding((ConstraintLayout) rootView, content, iconImage,
          itemChatConsultSummaryOut, outlineView, statusText, titleText);
    }
    // getResourceName turns the failing id into a full package:id/name string. With status_text
    // absent after content and icon_image were found, the message ends in id/status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
