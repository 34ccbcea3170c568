/*
 * Builds an immutable set of references into the item_chat_message_reply_in layout. It holds a
 * ConstraintLayout root, a FrameLayout, two TextViews and a nested LayoutAvatarContainerBinding
 * made from the avatar_container view. inflate creates the tree, attaches it to parent if asked,
 * and hands it to bind. bind checks the required children in a fixed order. It either builds the
 * binding through the private constructor or throws NullPointerException naming the first id it
 * could not find.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ItemChatMessageReplyInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding object rather than a View, created from the view found under
   * avatar_container.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ConstraintLayout itemChatMessageReplyIn;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ItemChatMessageReplyInBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutAvatarContainerBinding avatarContainer, @NonNull FrameLayout content,
      @NonNull ConstraintLayout itemChatMessageReplyIn, @NonNull TextView messageText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.content = content;
    this.itemChatMessageReplyIn = itemChatMessageReplyIn;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageReplyInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageReplyInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies LayoutParams. Attaching happens separately below, so root is
    // always the inflated layout's own root.
    View root = inflater.inflate(R.layout.item_chat_message_reply_in, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageReplyInBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the failure path can report which id broke out of the block.
    int id;
    missingId: {
      id = R.id.avatar_container;
      View avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }
      // Runs as soon as avatar_container is found, before content, message_text and title_text are
      // checked. It therefore executes even when a later lookup fails.
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after avatar_container and content have been found.
      ConstraintLayout itemChatMessageReplyIn = (ConstraintLayout) rootView;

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

      return new ItemChatMessageReplyInBinding((ConstraintLayout) rootView, binding_avatarContainer,
          content, itemChatMessageReplyIn, messageText, titleText);
    }
    // Reached only through a break. For example, if no view with id content exists under the root,
    // id still holds R.id.content and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
