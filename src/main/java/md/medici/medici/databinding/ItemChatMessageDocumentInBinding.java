/*
 * Gives typed access to the views of the incoming document message item, including an avatar
 * sub-layout that is reached through its own LayoutAvatarContainerBinding. inflate inflates the
 * layout and passes the result to bind. bind resolves sixteen children by id in a fixed order and
 * throws on the first one that is absent, so every public field of a constructed instance is set.
 * The root ConstraintLayout is returned by getRoot and is also stored in
 * itemChatMessageDocumentIn.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

/**
 * Class using ViewBinding for
 * R.layout.item_chat_message_document_in view
 */
public final class ItemChatMessageDocumentInBinding implements ViewBinding {

  /**
   * Root of the inflated layout and the value getRoot returns; it is the same object as
   * itemChatMessageDocumentIn.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorText;

  /**
   * Holds a binding for the avatar sub-layout rather than the view found by id; callers reach the
   * views inside it through this object.
   */
  @NonNull
  public final LayoutAvatarContainerBinding avatarContainer;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final MaterialCardView imageContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  @NonNull
  public final ConstraintLayout itemChatMessageDocumentIn;

  /**
   * Typed as the app's own ProgressBar from md.medici.medici.views, not the platform widget;
   * progressBar below uses the same type.
   */
  @NonNull
  public final ProgressBar percentProgressBar;

  @NonNull
  public final TextView percentTextView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView privateIcon;

  @NonNull
  public final TextView privateLabel;

  @NonNull
  public final View privateView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private, so instances come only from bind once every lookup has succeeded.
   */
  private ItemChatMessageDocumentInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorText, @NonNull LayoutAvatarContainerBinding avatarContainer,
      @NonNull View bottomBar, @NonNull TextView dateText, @NonNull TextView durationTextView,
      @NonNull ImageView errorIcon, @NonNull MaterialCardView imageContainer,
      @NonNull ImageView imageView, @NonNull ConstraintLayout itemChatMessageDocumentIn,
      @NonNull ProgressBar percentProgressBar, @NonNull TextView percentTextView,
      @NonNull ImageView playButton, @NonNull ImageView privateIcon,
      @NonNull TextView privateLabel, @NonNull View privateView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.authorText = authorText;
    this.avatarContainer = avatarContainer;
    this.bottomBar = bottomBar;
    this.dateText = dateText;
    this.durationTextView = durationTextView;
    this.errorIcon = errorIcon;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.itemChatMessageDocumentIn = itemChatMessageDocumentIn;
    this.percentProgressBar = percentProgressBar;
    this.percentTextView = percentTextView;
    this.playButton = playButton;
    this.privateIcon = privateIcon;
    this.privateLabel = privateLabel;
    this.privateView = privateView;
    this.progressBar = progressBar;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageDocumentInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageDocumentInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false yields layout params suited to parent without adding
    // the view. The manual addView that follows needs a non-null parent whenever attachToParent is
    // true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message_document_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageDocumentInBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the throw after the block can name the first missing view.
    int id;
    // Any null lookup breaks to the throw below; falling through to the return means all sixteen
    // lookups succeeded.
    missingId: {
      id = R.id.author_text;
      // ViewBindings.findChildViewById searches below the root, not the root itself, and returns
      // null when nothing matches.
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.avatar_container;
      // Looked up as a plain View because only the nested binding built next cares about its
      // concrete type.
      View avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups; if a later lookup breaks out,
      // this binding is discarded along with the rest.
      LayoutAvatarContainerBinding binding_avatarContainer = LayoutAvatarContainerBinding.bind(avatarContainer);

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.duration_text_view;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.image_container;
      MaterialCardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the view handed to bind is not a ConstraintLayout.
      ConstraintLayout itemChatMessageDocumentIn = (ConstraintLayout) rootView;

      id = R.id.percent_progress_bar;
      ProgressBar percentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (percentProgressBar == null) {
        break missingId;
      }

      id = R.id.percent_text_view;
      TextView percentTextView = ViewBindings.findChildViewById(rootView, id);
      if (percentTextView == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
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
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new ItemChatMessageDocumentInBinding((ConstraintLayout) rootView, authorText,
          binding_avatarContainer, bottomBar, dateText, durationTextView, errorIcon,
          imageContainer, imageView, itemChatMessageDocumentIn, percentProgressBar,
          percentTextView, playButton, privateIcon, privateLabel, privateView, progressBar,
          videoContainer);
    }
    // Example: if every view up to progress_bar is found but video_container is not, id holds
    // R.id.video_container and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
