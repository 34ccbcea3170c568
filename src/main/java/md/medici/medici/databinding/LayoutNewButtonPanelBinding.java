/*
 * Binds layout_new_button_panel: a FrameLayout root holding a MaterialButton and the app's
 * ProgressBar. inflate builds the views and passes the root to bind. bind looks up the button and
 * then the progress bar, throwing NullPointerException naming the first one missing. Unlike the
 * other button panels, the root is not exposed as a separate named field, only through getRoot.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class LayoutNewButtonPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * The ProgressBar from md.medici.medici.views, not android.widget.
   */
  @NonNull
  public final ProgressBar progressBar;

  private LayoutNewButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params; attaching depends on attachToParent.
    View root = inflater.inflate(R.layout.layout_new_button_panel, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewButtonPanelBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after both lookups, so a wrong root type throws
      // ClassCastException at this point.
      return new LayoutNewButtonPanelBinding((FrameLayout) rootView, button, progressBar);
    }
    // If button is missing, progress_bar is never looked up and the message names button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
