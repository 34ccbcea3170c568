/*
 * Binds the views of the activity_ratings layout to typed fields: header and description text,
 * rating bar, avatar container, progress indicator, and skip and submit buttons. inflate builds
 * the layout and hands it to bind. bind finds each child under the root in field order, stops at
 * the first missing one and reports its id, and otherwise builds the holder around the
 * ConstraintLayout root.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class ActivityRatingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final FrameLayout practitionerAvatarsContainer;

  /**
   * Typed as the app's own md.medici.medici.views.ProgressBar rather than the platform widget, so
   * the view under R.id.progress_bar must be that class.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final MaterialButton submitButton;

  private ActivityRatingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView headerTextView,
      @NonNull FrameLayout practitionerAvatarsContainer, @NonNull ProgressBar progressBar,
      @NonNull RatingBar ratingBar, @NonNull MaterialButton skipButton,
      @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.headerTextView = headerTextView;
    this.practitionerAvatarsContainer = practitionerAvatarsContainer;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent is honoured by the addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ratings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // Each step sets id before its lookup so that, after a break, id names exactly the view that
    // was null; views after it are never looked up.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.practitioner_avatars_container;
      FrameLayout practitionerAvatarsContainer = ViewBindings.findChildViewById(rootView, id);
      if (practitionerAvatarsContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findChildViewById is generic, so its result is cast to the declared type at the
      // assignment. A view of another class under this id throws ClassCastException rather than
      // breaking out.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; every child lookup has passed by this point.
      return new ActivityRatingsBinding((ConstraintLayout) rootView, descriptionTextView,
          headerTextView, practitionerAvatarsContainer, progressBar, ratingBar, skipButton,
          submitButton);
    }
    // Example: a layout lacking skip_button but holding all earlier views passes five checks and
    // breaks at the sixth, and the exception names the skip_button resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
