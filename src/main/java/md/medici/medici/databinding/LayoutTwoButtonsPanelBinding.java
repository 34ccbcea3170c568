/*
 * Wraps a two-button panel: a ConstraintLayout holding a main Material button with a nested
 * activity-indicator layout, a divider and a text-style button. inflate creates the panel and
 * passes it to bind. bind resolves the nested indicator binding first, then the remaining children
 * in order. Any missing child raises a NullPointerException naming its id; a missing view inside
 * the indicator is reported by ButtonActivityIndicatorBinding.bind instead.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class LayoutTwoButtonsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than a view. Its root is the view found under
   * activity_indicator.
   */
  @NonNull
  public final ButtonActivityIndicatorBinding activityIndicator;

  @NonNull
  public final MaterialButton button;

  /**
   * Holds the same object as rootView, because bind takes it from the root.
   */
  @NonNull
  public final ConstraintLayout buttonPanel;

  @NonNull
  public final View delimiter;

  @NonNull
  public final MaterialButton textButton;

  private LayoutTwoButtonsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonActivityIndicatorBinding activityIndicator, @NonNull MaterialButton button,
      @NonNull ConstraintLayout buttonPanel, @NonNull View delimiter,
      @NonNull MaterialButton textButton) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.button = button;
    this.buttonPanel = buttonPanel;
    this.delimiter = delimiter;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTwoButtonsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached panel with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTwoButtonsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The panel is never attached by the inflater itself. Attachment below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_two_buttons_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTwoButtonsPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A failed lookup breaks out of this block and leaves id naming the view that was not found.
    missingId: {
      id = R.id.activity_indicator;
      View activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }
      // Binding the indicator here means its own required children are checked before button is
      // looked up.
      ButtonActivityIndicatorBinding binding_activityIndicator = ButtonActivityIndicatorBinding.bind(activityIndicator);

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is reused as buttonPanel because findChildViewById only searches below it. A
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout buttonPanel = (ConstraintLayout) rootView;

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.text_button;
      MaterialButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      // Construction happens only once every lookup has succeeded.
      return new LayoutTwoButtonsPanelBinding((ConstraintLayout) rootView,
          binding_activityIndicator, button, buttonPanel, delimiter, textButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
