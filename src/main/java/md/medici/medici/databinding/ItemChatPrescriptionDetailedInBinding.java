/*
 * Resolves the views of the item_chat_prescription_detailed_in layout into immutable typed fields.
 * These are a ConstraintLayout root, a LinearLayout, text views, two plain Views and a nested
 * LayoutAvatarContainerBinding. inflate creates the tree and calls bind. bind checks each id in
 * alphabetical field order and constructs the binding only if all are present. Otherwise it throws
 * NullPointerException carrying the resource name of the first missing id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ItemChatPrescriptionDetailedInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  /**
   * A binding object for the avatar_container subtree rather than a View.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  @NonNull
  public final LinearLayout content;

  /**
   * Declared as plain View, so the view under delimiter may be of any class.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView detailsTextView;

  /**
   * The same object as rootView, also typed ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemChatPrescriptionDetailedIn;

  /**
   * Also a plain View, so any view class with id outline_view is accepted.
   */
  @NonNull
  public final View outlineView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private ItemChatPrescriptionDetailedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull LayoutAvatarContainerBinding avatarContainer,
      @NonNull LinearLayout content, @NonNull View delimiter, @NonNull TextView detailsTextView,
      @NonNull ConstraintLayout itemChatPrescriptionDetailedIn, @NonNull View outlineView,
      @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.avatarContainer = avatarContainer;
    this.content = content;
    this.delimiter = delimiter;
    this.detailsTextView = detailsTextView;
    this.itemChatPrescriptionDetailedIn = itemChatPrescriptionDetailedIn;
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
  public static ItemChatPrescriptionDetailedInBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without a parent, so the root's layout attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatPrescriptionDetailedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own root, while a given parent still supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_chat_prescription_detailed_in, parent, false);
    // attachToParent=true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatPrescriptionDetailedInBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the failure path can name it.
    int id;
    missingId: {
      id = R.id.author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      View avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }
      // Runs right after avatar_container is found and before content and the later lookups. It
      // therefore executes even if one of those later fails.
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.details_text_view;
      TextView detailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailsTextView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, once the five
      // earlier lookups have succeeded.
      ConstraintLayout itemChatPrescriptionDetailedIn = (ConstraintLayout) rootView;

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

      // The order must match the constructor. Adjacent TextView or View parameters would still
      // compile if swapped.
      return new ItemChatPrescriptionDetailedInBinding((ConstraintLayout) rootView, authorText,
          binding_avatarContainer, content, delimiter, detailsTextView,
          itemChatPrescriptionDetailedIn, outlineView, statusText, titleText);
    }
    // Only reached through a break. Example: if status_text is absent but title_text is present,
    // id is R.id.status_text and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
