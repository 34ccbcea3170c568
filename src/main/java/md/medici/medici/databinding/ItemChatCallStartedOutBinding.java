/*
 * Gives typed access to the views of the outgoing call-started chat item, which unlike the
 * incoming variant has no author text or avatar. inflate creates the tree and passes it to bind.
 * bind checks each required child and constructs the binding only when all are present, so the
 * private constructor never receives a null view.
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

/**
 * @noinspection ALL
 */
public final class ItemChatCallStartedOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView durationTextView;

  /**
   * Holds the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout itemChatCallStartedOut;

  @NonNull
  public final View outlineView;

  @NonNull
  public final TextView titleText;

  private ItemChatCallStartedOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView durationTextView,
      @NonNull ConstraintLayout itemChatCallStartedOut, @NonNull View outlineView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.content = content;
    this.durationTextView = durationTextView;
    this.itemChatCallStartedOut = itemChatCallStartedOut;
    this.outlineView = outlineView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCallStartedOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCallStartedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens through addView below,
    // which requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.item_chat_call_started_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCallStartedOutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      // Cast instead of lookup: the root is the ConstraintLayout, and another root type throws
      // ClassCastException here.
      ConstraintLayout itemChatCallStartedOut = (ConstraintLayout) rootView;

      id = R.id.outline_view;
      View outlineView = ViewBindings.findChildViewById(rootView, id);
      if (outlineView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemChatCallStartedOutBinding((ConstraintLayout) rootView, content,
          durationTextView, itemChatCallStartedOut, outlineView, titleText);
    }
    // Reached only through break. getResourceName expands the failing id into a package:id/name
    // string for the message, for example one ending in id/outline_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
