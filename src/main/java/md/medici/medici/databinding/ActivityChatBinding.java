/*
 * Holds typed references to the views of the chat screen layout, so callers reach each child
 * without doing their own lookups. inflate builds the view tree from R.layout.activity_chat and
 * hands it to bind. bind finds every required child under the root, wraps three included
 * sub-layouts in their own binding objects, and passes everything to the private constructor. An
 * instance exists only once every view was found; otherwise bind throws before anything is built.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;
import md.medici.medici.views.VerticalViewPager;

/**
 * Instances come only from bind, either directly or through inflate, and every field is final, so
 * one binding always points at one view tree.
 */
public final class ActivityChatBinding implements ViewBinding {
  /**
   * The root of the inflated tree, exposed through getRoot; it is the same object as mainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView attachmentsCardView;

  @NonNull
  public final MediciRecyclerView attachmentsRecyclerView;

  @NonNull
  public final View availabilityIndicator;

  @NonNull
  public final ShapeableImageView avatarImageView;

  @NonNull
  public final CardView bottomBar;

  /**
   * This is not a raw view: the included call-control header is wrapped in its own binding, as are
   * progressBarContainer and smsChat.
   */
  @NonNull
  public final ItemCallControlHeaderBinding callControl;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final VerticalViewPager descriptionViewPager;

  @NonNull
  public final ImageButton disclosureButton;

  /**
   * This is the root itself, not a separate child; bind casts the root rather than looking up this
   * id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView participantNameTextView;

  @NonNull
  public final CardView previewCardView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ViewToolbarProgressBinding progressBarContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final CardView secondaryBar;

  @NonNull
  public final ItemSmsChatHeaderBinding smsChat;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RelativeLayout unreadMessagesBar;

  @NonNull
  public final TextView unreadMessagesLabel;

  @NonNull
  public final TextView unreadMessagesValue;

  @NonNull
  public final ImageView warningImageView;

  /**
   * The constructor is private, so its only caller is bind, which passes views it has already
   * null-checked.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView attachmentsCardView,
      @NonNull MediciRecyclerView attachmentsRecyclerView, @NonNull View availabilityIndicator,
      @NonNull ShapeableImageView avatarImageView, @NonNull CardView bottomBar,
      @NonNull ItemCallControlHeaderBinding callControl, @NonNull TextView descriptionTextView,
      @NonNull VerticalViewPager descriptionViewPager, @NonNull ImageButton disclosureButton,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView participantNameTextView,
      @NonNull CardView previewCardView, @NonNull FrameLayout previewContainer,
      @NonNull ViewToolbarProgressBinding progressBarContainer,
      @NonNull MediciRecyclerView recyclerView, @NonNull CardView secondaryBar,
      @NonNull ItemSmsChatHeaderBinding smsChat, @NonNull Toolbar toolbar,
      @NonNull FrameLayout topContainer, @NonNull View topDivider,
      @NonNull RelativeLayout unreadMessagesBar, @NonNull TextView unreadMessagesLabel,
      @NonNull TextView unreadMessagesValue, @NonNull ImageView warningImageView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attachmentsCardView = attachmentsCardView;
    this.attachmentsRecyclerView = attachmentsRecyclerView;
    this.availabilityIndicator = availabilityIndicator;
    this.avatarImageView = avatarImageView;
    this.bottomBar = bottomBar;
    this.callControl = callControl;
    this.descriptionTextView = descriptionTextView;
    this.descriptionViewPager = descriptionViewPager;
    this.disclosureButton = disclosureButton;
    this.mainLayout = mainLayout;
    this.participantNameTextView = participantNameTextView;
    this.previewCardView = previewCardView;
    this.previewContainer = previewContainer;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
    this.secondaryBar = secondaryBar;
    this.smsChat = smsChat;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
    this.topDivider = topDivider;
    this.unreadMessagesBar = unreadMessagesBar;
    this.unreadMessagesLabel = unreadMessagesLabel;
    this.unreadMessagesValue = unreadMessagesValue;
    this.warningImageView = warningImageView;
  }

  /**
   * Returns the stored root, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the tree gets no layout params from a container and is not attached, so the
   * caller must place getRoot itself.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachment, so the root is returned rather than the parent,
   * while a non-null parent still supplies layout params. Attaching is then done by hand. With
   * attachToParent true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This also works on a root inflated by other means, but the root must be a ConstraintLayout or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding that view's id.
    // Reaching the return inside the block means every lookup succeeded.
    missingId: {
      // id is set before each lookup, so a break always carries the failing view's id. For
      // example, if call_control is absent, the first six lookups succeed and id is
      // R.id.call_control at the break.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attachments_card_view;
      CardView attachmentsCardView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsCardView == null) {
        break missingId;
      }

      id = R.id.attachments_recycler_view;
      MediciRecyclerView attachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.availability_indicator;
      View availabilityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (availabilityIndicator == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      CardView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.call_control;
      View callControl = ViewBindings.findChildViewById(rootView, id);
      if (callControl == null) {
        break missingId;
      }
      // The included header is found as a plain View and then passed to its own binding's bind, so
      // the field holds that binding rather than the bare view.
      ItemCallControlHeaderBinding binding_callControl = ItemCallControlHeaderBinding.bind(callControl);

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.description_view_pager;
      VerticalViewPager descriptionViewPager = ViewBindings.findChildViewById(rootView, id);
      if (descriptionViewPager == null) {
        break missingId;
      }

      id = R.id.disclosure_button;
      ImageButton disclosureButton = ViewBindings.findChildViewById(rootView, id);
      if (disclosureButton == null) {
        break missingId;
      }

      // No lookup or null check is needed because main_layout is the root.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.participant_name_text_view;
      TextView participantNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantNameTextView == null) {
        break missingId;
      }

      id = R.id.preview_card_view;
      CardView previewCardView = ViewBindings.findChildViewById(rootView, id);
      if (previewCardView == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // This follows the same pattern as call_control, for the included toolbar progress layout.
      ViewToolbarProgressBinding binding_progressBarContainer = ViewToolbarProgressBinding.bind(progressBarContainer);

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondary_bar;
      CardView secondaryBar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBar == null) {
        break missingId;
      }

      id = R.id.sms_chat;
      View smsChat = ViewBindings.findChildViewById(rootView, id);
      if (smsChat == null) {
        break missingId;
      }
      ItemSmsChatHeaderBinding binding_smsChat = ItemSmsChatHeaderBinding.bind(smsChat);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.unread_messages_bar;
      RelativeLayout unreadMessagesBar = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesBar == null) {
        break missingId;
      }

      id = R.id.unread_messages_label;
      TextView unreadMessagesLabel = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesLabel == null) {
        break missingId;
      }

      id = R.id.unread_messages_value;
      TextView unreadMessagesValue = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesValue == null) {
        break missingId;
      }

      id = R.id.warning_image_view;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // This is reached only when all lookups found their views. The root is cast again here, so
      // rootView and mainLayout end up as one object.
      return new ActivityChatBinding((ConstraintLayout) rootView, appBarLayout, attachmentsCardView,
          attachmentsRecyclerView, availabilityIndicator, avatarImageView, bottomBar,
          binding_callControl, descriptionTextView, descriptionViewPager, disclosureButton,
          mainLayout, participantNameTextView, previewCardView, previewContainer,
          binding_progressBarContainer, recyclerView, secondaryBar, binding_smsChat, toolbar,
          topContainer, topDivider, unreadMessagesBar, unreadMessagesLabel, unreadMessagesValue,
          warningImageView);
    }
    // Converts the numeric id into its full resource name, so the message identifies the view, for
    // example ending in id/top_divider when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException, and no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
