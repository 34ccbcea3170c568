/*
 * Gives typed access to the views of the outgoing document message item, including the extra views
 * that only this layout has: ackImage, sentImage, retryTextView and a ConstraintLayout Barrier.
 * inflate inflates the layout and passes the result to bind. bind resolves eighteen children by id
 * in a fixed order and throws on the first one that is absent, so every field of a constructed
 * instance is set. The root ConstraintLayout is exposed both by getRoot and by
 * itemChatMessageDocumentOut.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

/**
 * Class using ViewBinding for
 * R.layout.item_chat_message_document_out view
 */
public final class ItemChatMessageDocumentOutBinding implements ViewBinding {

  /**
   * Root of the inflated layout and the value getRoot returns; it is the same object as
   * itemChatMessageDocumentOut.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ackImage;

  /**
   * A ConstraintLayout Barrier is a layout helper rather than visible content, yet bind still
   * requires it and fails if it is absent.
   */
  @NonNull
  public final Barrier barrier;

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
  public final ConstraintLayout itemChatMessageDocumentOut;

  /**
   * Typed as the app's own ProgressBar from md.medici.medici.views, like progressBar below, not
   * the platform widget.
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
  public final TextView retryTextView;

  @NonNull
  public final ImageView sentImage;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private, so instances exist only after bind has resolved all eighteen lookups.
   */
  private ItemChatMessageDocumentOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ackImage, @NonNull Barrier barrier, @NonNull View bottomBar,
      @NonNull TextView dateText, @NonNull TextView durationTextView,
      @NonNull ImageView errorIcon, @NonNull MaterialCardView imageContainer,
      @NonNull ImageView imageView, @NonNull ConstraintLayout itemChatMessageDocumentOut,
      @NonNull ProgressBar percentProgressBar, @NonNull TextView percentTextView,
      @NonNull ImageView playButton, @NonNull ImageView privateIcon,
      @NonNull TextView privateLabel, @NonNull View privateView, @NonNull ProgressBar progressBar,
      @NonNull TextView retryTextView, @NonNull ImageView sentImage,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.ackImage = ackImage;
    this.barrier = barrier;
    this.bottomBar = bottomBar;
    this.dateText = dateText;
    this.durationTextView = durationTextView;
    this.errorIcon = errorIcon;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.itemChatMessageDocumentOut = itemChatMessageDocumentOut;
    this.percentProgressBar = percentProgressBar;
    this.percentTextView = percentTextView;
    this.playButton = playButton;
    this.privateIcon = privateIcon;
    this.privateLabel = privateLabel;
    this.privateView = privateView;
    this.progressBar = progressBar;
    this.retryTextView = retryTextView;
    this.sentImage = sentImage;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageDocumentOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageDocumentOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives layout params that fit parent without adding
    // the view. The addView below then attaches it, and it needs a non-null parent whenever
    // attachToParent is true, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message_document_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageDocumentOutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the missing view for the
    // error message.
    int id;
    // Every null result breaks out to the throw below; only when all eighteen lookups succeed does
    // control reach the return.
    missingId: {
      id = R.id.ack_image;
      // ViewBindings.findChildViewById looks among the root's descendants, not at the root itself,
      // and returns null when no view has the id.
      ImageView ackImage = ViewBindings.findChildViewById(rootView, id);
      if (ackImage == null) {
        break missingId;
      }

      id = R.id.barrier;
      // Barrier is a ConstraintLayout helper but is found by id like the visible views.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      ConstraintLayout itemChatMessageDocumentOut = (ConstraintLayout) rootView;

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

      // retry_text_view and sent_image exist only in this outgoing layout, and both are required
      // here like the shared views.
      id = R.id.retry_text_view;
      TextView retryTextView = ViewBindings.findChildViewById(rootView, id);
      if (retryTextView == null) {
        break missingId;
      }

      id = R.id.sent_image;
      ImageView sentImage = ViewBindings.findChildViewById(rootView, id);
      if (sentImage == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      return new ItemChatMessageDocumentOutBinding((ConstraintLayout) rootView, ackImage, barrier,
          bottomBar, dateText, durationTextView, errorIcon, imageContainer, imageView,
          itemChatMessageDocumentOut, percentProgressBar, percentTextView, playButton, privateIcon,
          privateLabel, privateView, progressBar, retryTextView, sentImage, videoContainer);
    }
    // Example: if ack_image through retry_text_view are found but sent_image is not, id holds
    // R.id.sent_image and the exception message gives that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
