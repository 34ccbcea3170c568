/*
 * Gives typed access to the views of the compose-new-message layout. inflate builds the tree from
 * R.layout.activity_compose_new_message and passes its root to bind. bind looks up each required
 * child, wraps the button panel and the progress container in their own bindings, and then
 * constructs the object. If any required view is absent, bind throws instead of returning.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;
import md.medici.medici.views.MediciChipsInput;

/**
 * Every field is final and set once by the private constructor, which only bind calls.
 */
public final class ActivityComposeNewMessageBinding implements ViewBinding {
  /**
   * The root of the tree, reached through getRoot; here it is not also held in a named child
   * field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addContactsButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This holds the included hint panel's binding, not the panel view; progressBarContainer is
   * handled the same way.
   */
  @NonNull
  public final LayoutButtonHintPanelBinding buttonPanel;

  @NonNull
  public final MediciChipsInput chipsInput;

  @NonNull
  public final LinearLayout chipsInputContainer;

  @NonNull
  public final TextView chipsInputPrefix;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LinearLayout messageNewPatientContainer;

  @NonNull
  public final TextView noContactsFoundView;

  @NonNull
  public final ViewToolbarProgressBinding progressBarContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topButtonsContainer;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * The constructor only stores arguments that bind has already checked to be non-null.
   */
  private ActivityComposeNewMessageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addContactsButton, @NonNull AppBarLayout appBarLayout,
      @NonNull LayoutButtonHintPanelBinding buttonPanel, @NonNull MediciChipsInput chipsInput,
      @NonNull LinearLayout chipsInputContainer, @NonNull TextView chipsInputPrefix,
      @NonNull RelativeLayout contentContainer, @NonNull TextView descriptionTextView,
      @NonNull LinearLayout emptyView, @NonNull LinearLayout messageNewPatientContainer,
      @NonNull TextView noContactsFoundView,
      @NonNull ViewToolbarProgressBinding progressBarContainer,
      @NonNull MediciRecyclerView recyclerView, @NonNull LinearLayout title,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull LinearLayout topButtonsContainer, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.addContactsButton = addContactsButton;
    this.appBarLayout = appBarLayout;
    this.buttonPanel = buttonPanel;
    this.chipsInput = chipsInput;
    this.chipsInputContainer = chipsInputContainer;
    this.chipsInputPrefix = chipsInputPrefix;
    this.contentContainer = contentContainer;
    this.descriptionTextView = descriptionTextView;
    this.emptyView = emptyView;
    this.messageNewPatientContainer = messageNewPatientContainer;
    this.noContactsFoundView = noContactsFoundView;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
    this.title = title;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.topButtonsContainer = topButtonsContainer;
    this.topContainer = topContainer;
  }

  /**
   * Returns the root typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller decides where getRoot goes.
   */
  @NonNull
  public static ActivityComposeNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the returned view as the new root while still using parent
   * for layout params. When attachToParent is true, parent is required because addView is called
   * on it directly.
   */
  @NonNull
  public static ActivityComposeNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_compose_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast in the constructor call throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityComposeNewMessageBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Breaking out of this block skips the return, leaving id set to the view that was not found.
    missingId: {
      // Lookups run in a fixed order, so only the first gap is reported. For example, if both
      // chips_input and toolbar are absent, chips_input is reported because it is checked earlier.
      id = R.id.add_contacts_button;
      MaterialButton addContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactsButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel is first null-checked as a plain View, then wrapped by its own binding's bind
      // before the remaining lookups continue.
      LayoutButtonHintPanelBinding binding_buttonPanel = LayoutButtonHintPanelBinding.bind(buttonPanel);

      id = R.id.chips_input;
      MediciChipsInput chipsInput = ViewBindings.findChildViewById(rootView, id);
      if (chipsInput == null) {
        break missingId;
      }

      id = R.id.chips_input_container;
      LinearLayout chipsInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipsInputContainer == null) {
        break missingId;
      }

      id = R.id.chips_input_prefix;
      TextView chipsInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (chipsInputPrefix == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.message_new_patient_container;
      LinearLayout messageNewPatientContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageNewPatientContainer == null) {
        break missingId;
      }

      id = R.id.no_contacts_found_view;
      TextView noContactsFoundView = ViewBindings.findChildViewById(rootView, id);
      if (noContactsFoundView == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // This is the same wrapping step, applied to the shared toolbar progress layout.
      ViewToolbarProgressBinding binding_progressBarContainer = ViewToolbarProgressBinding.bind(progressBarContainer);

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.top_buttons_container;
      LinearLayout topButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topButtonsContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so all arguments are non-null.
      return new ActivityComposeNewMessageBinding((LinearLayout) rootView, addContactsButton,
          appBarLayout, binding_buttonPanel, chipsInput, chipsInputContainer, chipsInputPrefix,
          contentContainer, descriptionTextView, emptyView, messageNewPatientContainer,
          noContactsFoundView, binding_progressBarContainer, recyclerView, title, titleTextView,
          toolbar, topButtonsContainer, topContainer);
    }
    // Resolves the id stored at the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
