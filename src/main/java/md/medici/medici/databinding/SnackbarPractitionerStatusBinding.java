/*
 * Wraps a status bar layout: a ConstraintLayout root holding a status label and a details text.
 * inflate creates it and passes the root to bind. bind finds both texts and exposes the root a
 * second time as statusBar. A missing child raises a NullPointerException naming its id.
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

public final class SnackbarPractitionerStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView details;

  /**
   * Holds the same object as rootView, because bind takes it from the root.
   */
  @NonNull
  public final ConstraintLayout statusBar;

  @NonNull
  public final TextView statusLabel;

  private SnackbarPractitionerStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView details, @NonNull ConstraintLayout statusBar,
      @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.details = details;
    this.statusBar = statusBar;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarPractitionerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarPractitionerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent happens below and only when requested; in that case parent must not be
    // null.
    View root = inflater.inflate(R.layout.snackbar_practitioner_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarPractitionerStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A missing view breaks out of this block and leaves id naming it.
    missingId: {
      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      // The root is reused rather than looked up, because findChildViewById only searches below
      // the root. The cast fails if the root is not a ConstraintLayout.
      ConstraintLayout statusBar = (ConstraintLayout) rootView;

      // Checked after details, so when both are missing only details is reported.
      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // The root object is passed twice: once as rootView and once as statusBar.
      return new SnackbarPractitionerStatusBinding((ConstraintLayout) rootView, details, statusBar,
          statusLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
