/*
 * Collects typed references to every view the item_chat_message_text_in layout must contain. These
 * include a ConstraintLayout root, text views, spaces, an icon, a ProgressBar of the app's own
 * views package and a nested LayoutAvatarContainerBinding. inflate builds the tree and then calls
 * bind. bind looks up each child by id in the order the fields are declared, which is alphabetical
 * by field name. Only when all are found does bind pass them to the private constructor. Otherwise
 * it throws NullPointerException naming the first absent id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class ItemChatMessageTextInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  /**
   * A binding object for the avatar_container subtree, not the View itself.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final Space endSpace;

  /**
   * The same view as rootView, typed as ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout itemChatMessageTextIn;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final TextView privateLabel;

  /**
   * Typed as plain View, so a view of any class with id private_view satisfies the lookup.
   */
  @NonNull
  public final View privateView;

  /**
   * This is md.medici.medici.views.ProgressBar, so the view under progress_bar must be of that
   * class or a subclass.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final Space startSpace;

  @NonNull
  public final TextView translateAction;

  /**
   * Private, so instances only come from bind. Every field is final and set exactly once here.
   */
  private ItemChatMessageTextInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull LayoutAvatarContainerBinding avatarContainer,
      @NonNull ConstraintLayout container, @NonNull TextView dateText, @NonNull Space endSpace,
      @NonNull ConstraintLayout itemChatMessageTextIn, @NonNull TextView messageText,
      @NonNull ImageView privateIcon, @NonNull TextView privateLabel, @NonNull View privateView,
      @NonNull ProgressBar progressBar, @NonNull Space spacer, @NonNull Space startSpace,
      @NonNull TextView translateAction) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.avatarContainer = avatarContainer;
    this.container = container;
    this.dateText = dateText;
    this.endSpace = endSpace;
    this.itemChatMessageTextIn = itemChatMessageTextIn;
    this.messageText = messageText;
    this.privateIcon = privateIcon;
    this.privateLabel = privateLabel;
    this.privateView = privateView;
    this.progressBar = progressBar;
    this.spacer = spacer;
    this.startSpace = startSpace;
    this.translateAction = translateAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageTextInBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent means the root's layout attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageTextInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it supply LayoutParams while inflate still
    // returns the layout's own root.
    View root = inflater.inflate(R.layout.item_chat_message_text_in, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageTextInBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it holds the id that was missing.
    int id;
    missingId: {
      id = R.id.author_text;
      // Checks run in this fixed order, which decides the reported id. Example: if both spacer and
      // author_text are missing, the block breaks at author_text and that is the name in the
      // message.
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      View avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }
      // Built immediately, before container and the later lookups, so it runs even if one of them
      // later fails.
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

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

      // A root that is not a ConstraintLayout throws ClassCastException here, after the first five
      // lookups have succeeded.
      ConstraintLayout itemChatMessageTextIn = (ConstraintLayout) rootView;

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
      // If the view with this id is a different class, the assignment throws ClassCastException
      // rather than breaking out.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.start_space;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      id = R.id.translate_action;
      TextView translateAction = ViewBindings.findChildViewById(rootView, id);
      if (translateAction == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // a type, such as the Space and TextView arguments, so a swap would still compile.
      return new ItemChatMessageTextInBinding((ConstraintLayout) rootView, authorText,
          binding_avatarContainer, container, dateText, endSpace, itemChatMessageTextIn, messageText,
          privateIcon, privateLabel, privateView, progressBar, spacer, startSpace, translateAction);
    }
    // Only reached by a break. getResourceName turns id into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
