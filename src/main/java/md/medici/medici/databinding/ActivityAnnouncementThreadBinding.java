/*
 * Binds the activity_announcement_thread layout to typed fields. Its ConstraintLayout root holds
 * title and description text, a toolbar inside an app bar, two MediciRecyclerViews, a message
 * field with add and send buttons in a bottom bar, an attachments menu card and two included
 * layouts. inflate builds the views from the resource and passes the root to bind. bind looks up
 * each required child by ID in alphabetical field order, wraps the two included layouts in their
 * own bindings, and throws on the first missing ID. getRoot and mainLayout return the same
 * ConstraintLayout.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class ActivityAnnouncementThreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds a binding for the included attachments bar layout, not a raw view; its inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutAttachmentsBarBinding attachmentsBar;

  @NonNull
  public final CardView attachmentsMenuCardView;

  /**
   * This is a second MediciRecyclerView, separate from recyclerView, and both must be present for
   * bind to succeed.
   */
  @NonNull
  public final MediciRecyclerView attachmentsMenuRecyclerView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Refers to the root view itself: bind casts rootView instead of searching for an ID, so this
   * always matches getRoot.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final ViewToolbarProgressBinding progressBarContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final ImageButton sendMessageButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topContainer;

  private ActivityAnnouncementThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addButton, @NonNull AppBarLayout appBarLayout,
      @NonNull LayoutAttachmentsBarBinding attachmentsBar,
      @NonNull CardView attachmentsMenuCardView,
      @NonNull MediciRecyclerView attachmentsMenuRecyclerView, @NonNull LinearLayout bottomBar,
      @NonNull TextView descriptionTextView, @NonNull ConstraintLayout mainLayout,
      @NonNull EditText messageEditText, @NonNull ViewToolbarProgressBinding progressBarContainer,
      @NonNull MediciRecyclerView recyclerView, @NonNull ImageButton sendMessageButton,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appBarLayout = appBarLayout;
    this.attachmentsBar = attachmentsBar;
    this.attachmentsMenuCardView = attachmentsMenuCardView;
    this.attachmentsMenuRecyclerView = attachmentsMenuRecyclerView;
    this.bottomBar = bottomBar;
    this.descriptionTextView = descriptionTextView;
    this.mainLayout = mainLayout;
    this.messageEditText = messageEditText;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
    this.sendMessageButton = sendMessageButton;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, addView adds it, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_announcement_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementThreadBinding bind(@NonNull View rootView) {
    // Carries the current lookup's ID out of the labelled block, so the code after the block can
    // report which view was absent.
    int id;
    missingId: {
      id = R.id.add_button;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attachments_bar;
      // Fetched as a plain View and then wrapped by LayoutAttachmentsBarBinding.bind, which
      // receives the included layout's root.
      View attachmentsBar = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsBar == null) {
        break missingId;
      }
      LayoutAttachmentsBarBinding binding_attachmentsBar = LayoutAttachmentsBarBinding.bind(attachmentsBar);

      id = R.id.attachments_menu_card_view;
      CardView attachmentsMenuCardView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsMenuCardView == null) {
        break missingId;
      }

      id = R.id.attachments_menu_recycler_view;
      MediciRecyclerView attachmentsMenuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsMenuRecyclerView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // No lookup is needed here, but the cast requires the root to be a ConstraintLayout, or it
      // throws ClassCastException before the remaining lookups run.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.message_edit_text;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      ViewToolbarProgressBinding binding_progressBarContainer = ViewToolbarProgressBinding.bind(progressBarContainer);

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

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

      // Reached only after all fourteen ID lookups succeed; mainLayout and the first argument are
      // the same object.
      return new ActivityAnnouncementThreadBinding((ConstraintLayout) rootView, addButton,
          appBarLayout, binding_attachmentsBar, attachmentsMenuCardView,
          attachmentsMenuRecyclerView, bottomBar, descriptionTextView, mainLayout, messageEditText,
          binding_progressBarContainer, recyclerView, sendMessageButton, titleTextView, toolbar,
          topContainer);
    }
    // For example, if every other child is present but send_message_button is absent, id still
    // holds R.id.send_message_button here, so the message names that resource and the views
    // already found are dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
