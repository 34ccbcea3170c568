/*
 * Gives typed access to the views of the incoming call-started chat item layout. Both inflate
 * overloads build the view tree and pass it to bind. bind finds every required child, wraps the
 * avatar child in a nested binding, and only then calls the private constructor, so any instance
 * holds non-null views. If a child is absent, bind throws before any object is built.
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
public final class ItemChatCallStartedInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  /**
   * Nested binding made from the avatar_container child. Its bind runs inside this class's bind,
   * so anything it throws ends this bind too.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView durationTextView;

  /**
   * Same object as rootView, which getRoot returns; bind casts the root itself instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout itemChatCallStartedIn;

  @NonNull
  public final View outlineView;

  @NonNull
  public final TextView titleText;

  private ItemChatCallStartedInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull LayoutAvatarContainerBinding avatarContainer,
      @NonNull LinearLayout content, @NonNull TextView durationTextView,
      @NonNull ConstraintLayout itemChatCallStartedIn, @NonNull View outlineView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.avatarContainer = avatarContainer;
    this.content = content;
    this.durationTextView = durationTextView;
    this.itemChatCallStartedIn = itemChatCallStartedIn;
    this.outlineView = outlineView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatCallStartedInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatCallStartedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root, because attaching is done separately
    // below; a true attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_chat_call_started_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatCallStartedInBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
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
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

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

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException instead of
      // the missing-view exception.
      ConstraintLayout itemChatCallStartedIn = (ConstraintLayout) rootView;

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

      return new ItemChatCallStartedInBinding((ConstraintLayout) rootView, authorText,
          binding_avatarContainer, content, durationTextView, itemChatCallStartedIn, outlineView,
          titleText);
    }
    // id still holds the ID whose lookup returned null. For example, with content and title_text
    // both absent, only content appears in the message, in package:id/content form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
