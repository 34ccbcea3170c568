/*
 * Gives typed access to the views of the incoming event message item: a title, a role label, the
 * message text and an avatar sub-layout wrapped in its own LayoutAvatarContainerBinding. inflate
 * inflates the layout and passes the result to bind. bind resolves four children in a fixed order
 * and throws on the first one that is missing. The root ConstraintLayout is also stored in
 * itemChatMessageEventIn.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

/**
 * Class using ViewBinding
 * for R.layout.item_chat_message_event_in view
 *
 */
public final class ItemChatMessageEventInBinding implements ViewBinding {

  /**
   * Root of the inflated layout and the value getRoot returns; it is the same object as
   * itemChatMessageEventIn.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding for the avatar sub-layout, not the raw view, so callers go through it to reach
   * the views inside.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  /**
   * Not found by id: bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout itemChatMessageEventIn;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView roleText;

  @NonNull
  public final TextView titleText;

  private ItemChatMessageEventInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAvatarContainerBinding avatarContainer,
      @NonNull ConstraintLayout itemChatMessageEventIn, @NonNull TextView messageText,
      @NonNull TextView roleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.itemChatMessageEventIn = itemChatMessageEventIn;
    this.messageText = messageText;
    this.roleText = roleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageEventInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageEventInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or the addView below throws
    // NullPointerException. Passing it with attachToRoot false still gives layout params that suit
    // parent.
    View root = inflater.inflate(R.layout.item_chat_message_event_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageEventInBinding bind(@NonNull View rootView) {
    // Keeps the id being resolved, so the throw after the block names the missing view.
    int id;
    missingId: {
      id = R.id.avatar_container;
      // Fetched as a plain View, because its concrete type only matters to the nested bind call
      // that follows.
      View avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }
      // Built before the remaining lookups; if one of them breaks out, this nested binding is
      // dropped.
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      ConstraintLayout itemChatMessageEventIn = (ConstraintLayout) rootView;

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.role_text;
      TextView roleText = ViewBindings.findChildViewById(rootView, id);
      if (roleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemChatMessageEventInBinding((ConstraintLayout) rootView, binding_avatarContainer,
          itemChatMessageEventIn, messageText, roleText, titleText);
    }
    // Example: if avatar_container and message_text are found but role_text is not, id holds
    // R.id.role_text and the message gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
