/*
 * Holds typed references to views of the activity_call layout, so callers reach them as fields
 * instead of repeated findViewById calls. The inflate methods build the layout through a
 * LayoutInflater and hand its root to bind. bind resolves each required child by id and, only when
 * all are found, calls the private constructor, which just stores them. Because construction only
 * goes through bind, every public field is set once and is non-null, and the root ConstraintLayout
 * returned by getRoot is also the callViewContainer field. A missing child stops bind with a
 * NullPointerException naming the first absent id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.skyfishjy.library.RippleBackground;

import md.medici.medici.R;

/**
 * All fields are final and assigned in the single private constructor, so a binding can only be
 * created through inflate or bind and cannot be rebound to another view tree.
 */
public final class ActivityCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field, this is set once from bind and never reassigned. Callers may change
   * the view's state but cannot swap the reference.
   */
  @NonNull
  public final FloatingActionButton acceptButton;

  @NonNull
  public final TextView acceptButtonLabel;

  @NonNull
  public final ImageView avatarImageView;

  @NonNull
  public final Space bottomSpace;

  /**
   * This is the same object as rootView. bind takes it from the root by a cast rather than a child
   * lookup, so layout params or children changed through one are seen through the other.
   */
  @NonNull
  public final ConstraintLayout callViewContainer;

  @NonNull
  public final ImageButton cameraSpeakerButton;

  @NonNull
  public final FloatingActionButton cancelButton;

  @NonNull
  public final TextView cancelButtonLabel;

  @NonNull
  public final FloatingActionButton endCallButton;

  @NonNull
  public final TextView endCallButtonLabel;

  @NonNull
  public final TextView endDurationTextView;

  @NonNull
  public final LinearLayout endStatusContainer;

  @NonNull
  public final TextView endStatusTextView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final CardView localNoVideoPlaceholder;

  @NonNull
  public final CardView localView;

  @NonNull
  public final FloatingActionButton micButton;

  @NonNull
  public final TextView micButtonLabel;

  @NonNull
  public final TextView participantDescriptionTextView;

  @NonNull
  public final TextView participantNameTextView;

  @NonNull
  public final CardView peerQualityContainer;

  @NonNull
  public final ImageView peerQualityImage;

  @NonNull
  public final FrameLayout remoteView;

  @NonNull
  public final RippleBackground rippleBackground;

  @NonNull
  public final CardView selfQualityContainer;

  @NonNull
  public final ImageView selfQualityImage;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView toastTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarDurationTextView;

  @NonNull
  public final LinearLayout toolbarInfoContainer;

  @NonNull
  public final TextView toolbarParticipantNameTextView;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final FloatingActionButton videoButton;

  @NonNull
  public final TextView videoButtonLabel;

  private ActivityCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton acceptButton, @NonNull TextView acceptButtonLabel,
      @NonNull ImageView avatarImageView, @NonNull Space bottomSpace,
      @NonNull ConstraintLayout callViewContainer, @NonNull ImageButton cameraSpeakerButton,
      @NonNull FloatingActionButton cancelButton, @NonNull TextView cancelButtonLabel,
      @NonNull FloatingActionButton endCallButton, @NonNull TextView endCallButtonLabel,
      @NonNull TextView endDurationTextView, @NonNull LinearLayout endStatusContainer,
      @NonNull TextView endStatusTextView, @NonNull Guideline guideline,
      @NonNull ImageView iconImageView, @NonNull CardView localNoVideoPlaceholder,
      @NonNull CardView localView, @NonNull FloatingActionButton micButton,
      @NonNull TextView micButtonLabel, @NonNull TextView participantDescriptionTextView,
      @NonNull TextView participantNameTextView, @NonNull CardView peerQualityContainer,
      @NonNull ImageView peerQualityImage, @NonNull FrameLayout remoteView,
      @NonNull RippleBackground rippleBackground, @NonNull CardView selfQualityContainer,
      @NonNull ImageView selfQualityImage, @NonNull TextView statusTextView,
      @NonNull TextView toastTextView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarDurationTextView, @NonNull LinearLayout toolbarInfoContainer,
      @NonNull TextView toolbarParticipantNameTextView, @NonNull Space topSpace,
      @NonNull FloatingActionButton videoButton, @NonNull TextView videoButtonLabel) {
    // These are plain stores with no checks; all validation lives in bind.
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptButtonLabel = acceptButtonLabel;
    this.avatarImageView = avatarImageView;
    this.bottomSpace = bottomSpace;
    this.callViewContainer = callViewContainer;
    this.cameraSpeakerButton = cameraSpeakerButton;
    this.cancelButton = cancelButton;
    this.cancelButtonLabel = cancelButtonLabel;
    this.endCallButton = endCallButton;
    this.endCallButtonLabel = endCallButtonLabel;
    this.endDurationTextView = endDurationTextView;
    this.endStatusContainer = endStatusContainer;
    this.endStatusTextView = endStatusTextView;
    this.guideline = guideline;
    this.iconImageView = iconImageView;
    this.localNoVideoPlaceholder = localNoVideoPlaceholder;
    this.localView = localView;
    this.micButton = micButton;
    this.micButtonLabel = micButtonLabel;
    this.participantDescriptionTextView = participantDescriptionTextView;
    this.participantNameTextView = participantNameTextView;
    this.peerQualityContainer = peerQualityContainer;
    this.peerQualityImage = peerQualityImage;
    this.remoteView = remoteView;
    this.rippleBackground = rippleBackground;
    this.selfQualityContainer = selfQualityContainer;
    this.selfQualityImage = selfQualityImage;
    this.statusTextView = statusTextView;
    this.toastTextView = toastTextView;
    this.toolbar = toolbar;
    this.toolbarDurationTextView = toolbarDurationTextView;
    this.toolbarInfoContainer = toolbarInfoContainer;
    this.toolbarParticipantNameTextView = toolbarParticipantNameTextView;
    this.topSpace = topSpace;
    this.videoButton = videoButton;
    this.videoButtonLabel = videoButtonLabel;
  }

  /**
   * Returns the stored root, which is the same instance as callViewContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given and nothing is attached, so the inflater has no ViewGroup from which to
   * generate layout params for the root, and the root comes back unattached.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since parent.addView is then called
   * on it.
   */
  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the returned View is the layout root
    // itself; with true the inflater would return the parent instead. A non-null parent still lets
    // the root's layout params be generated from the XML.
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    // Attaching is done here by hand after inflation, so bind always receives the layout root
    // rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root produced by any means, not only inflate. Each child is found with
   * ViewBindings.findChildViewById, which searches the root's children and their descendants but
   * not the root itself.
   */
  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // This is a labeled block. Every failed lookup breaks out of it, skipping the return at its
    // end and falling through to the throw below, so success and failure leave by different exits.
    missingId: {
      // Lookups run in field-name order, so when several views are missing only the first in that
      // order is reported. At any break, id holds the id of the lookup that just failed.
      id = R.id.accept_button;
      // The generic result type is taken from the variable. A view with this id but an
      // incompatible class therefore throws ClassCastException here instead of breaking to the
      // missing-view exception.
      FloatingActionButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.accept_button_label;
      TextView acceptButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (acceptButtonLabel == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // There is no lookup and no change to id here, because the container is the root itself,
      // cast directly. If the root is not a ConstraintLayout, this throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout callViewContainer = (ConstraintLayout) rootView;

      id = R.id.camera_speaker_button;
      ImageButton cameraSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSpeakerButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      FloatingActionButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_label;
      TextView cancelButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonLabel == null) {
        break missingId;
      }

      id = R.id.end_call_button;
      FloatingActionButton endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.end_call_button_label;
      TextView endCallButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (endCallButtonLabel == null) {
        break missingId;
      }

      id = R.id.end_duration_text_view;
      TextView endDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (endDurationTextView == null) {
        break missingId;
      }

      id = R.id.end_status_container;
      LinearLayout endStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (endStatusContainer == null) {
        break missingId;
      }

      id = R.id.end_status_text_view;
      TextView endStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (endStatusTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.local_no_video_placeholder;
      CardView localNoVideoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (localNoVideoPlaceholder == null) {
        break missingId;
      }

      // localView and localNoVideoPlaceholder are both CardView, so a layout that swapped their
      // ids would still bind without any error.
      id = R.id.local_view;
      CardView localView = ViewBindings.findChildViewById(rootView, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.mic_button;
      FloatingActionButton micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.mic_button_label;
      TextView micButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (micButtonLabel == null) {
        break missingId;
      }

      id = R.id.participant_description_text_view;
      TextView participantDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.participant_name_text_view;
      TextView participantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantNameTextView == null) {
        break missingId;
      }

      id = R.id.peer_quality_container;
      CardView peerQualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (peerQualityContainer == null) {
        break missingId;
      }

      id = R.id.peer_quality_image;
      ImageView peerQualityImage = ViewBindings.findChildViewById(rootView, id);
      if (peerQualityImage == null) {
        break missingId;
      }

      id = R.id.remote_view;
      FrameLayout remoteView = ViewBindings.findChildViewById(rootView, id);
      if (remoteView == null) {
        break missingId;
      }

      // RippleBackground is a view class from the imported third-party library. The layout must
      // inflate it as that class, or this assignment throws ClassCastException.
      id = R.id.ripple_background;
      RippleBackground rippleBackground = ViewBindings.findChildViewById(rootView, id);
      if (rippleBackground == null) {
        break missingId;
      }

      id = R.id.self_quality_container;
      CardView selfQualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (selfQualityContainer == null) {
        break missingId;
      }

      id = R.id.self_quality_image;
      ImageView selfQualityImage = ViewBindings.findChildViewById(rootView, id);
      if (selfQualityImage == null) {
        break missingId;
      }

      id = R.id.status_text_view;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.toast_text_view;
      TextView toastTextView = ViewBindings.findChildViewById(rootView, id);
      if (toastTextView == null) {
        break missingId;
      }

      // Toolbar here is the AndroidX appcompat class imported above, not android.widget.Toolbar. A
      // platform Toolbar under this id would fail the cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_duration_text_view;
      TextView toolbarDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDurationTextView == null) {
        break missingId;
      }

      id = R.id.toolbar_info_container;
      LinearLayout toolbarInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInfoContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_participant_name_text_view;
      TextView toolbarParticipantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParticipantNameTextView == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.video_button;
      FloatingActionButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.video_button_label;
      TextView videoButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (videoButtonLabel == null) {
        break missingId;
      }

      // This is reached only when all 35 lookups have succeeded. rootView is cast again and passed
      // alongside callViewContainer, so both fields end up pointing at the same view.
      return new ActivityCallBinding((ConstraintLayout) rootView, acceptButton, acceptButtonLabel,
          avatarImageView, bottomSpace, callViewContainer, cameraSpeakerButton, cancelButton,
          cancelButtonLabel, endCallButton, endCallButtonLabel, endDurationTextView,
          endStatusContainer, endStatusTextView, guideline, iconImageView, localNoVideoPlaceholder,
          localView, micButton, micButtonLabel, participantDescriptionTextView,
          participantNameTextView, peerQualityContainer, peerQualityImage, remoteView,
          rippleBackground, selfQualityContainer, selfQualityImage, statusTextView, toastTextView,
          toolbar, toolbarDurationTextView, toolbarInfoContainer, toolbarParticipantNameTextView,
          topSpace, videoButton, videoButtonLabel);
    }
    // This is reached only through a break, so id is the first missing view. getResourceName turns
    // the int into its full package:type/entry name; for example, if local_view is absent while
    // all earlier lookups succeed, the name ends in id/local_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block. The message names the view, so a
    // layout edit that dropped or renamed an id shows up at bind time rather than as a later null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
