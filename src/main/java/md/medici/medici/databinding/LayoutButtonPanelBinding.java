/*
 * Binds layout_button_panel: a RelativeLayout root with a MaterialButton, a delimiter, a
 * disabledButton view and the app's ProgressBar. inflate builds the tree and calls bind. bind
 * resolves the children in the order button, delimiter, disabledButton, progress_bar and
 * constructs the binding only if every one is found. The first absent child ends the search and
 * its resource name is reported in a NullPointerException, so no partly filled binding is
 * returned.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class LayoutButtonPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final RelativeLayout buttonPanel;

  @NonNull
  public final View delimiter;

  /**
   * Looked up by R.id.disabledButton, the one camel-case ID in this layout. It is a plain View, so
   * widget methods need a cast.
   */
  @NonNull
  public final View disabledButton;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutButtonPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton button, @NonNull RelativeLayout buttonPanel, @NonNull View delimiter,
      @NonNull View disabledButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.buttonPanel = buttonPanel;
    this.delimiter = delimiter;
    this.disabledButton = disabledButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends its layout params at this point; whether the root joins it is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_button_panel, parent, false);
    // With attachToParent true, a null parent throws on addView, so the flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonPanelBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Root cast, not looked up; a root of another type throws ClassCastException.
      RelativeLayout buttonPanel = (RelativeLayout) rootView;

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.disabledButton;
      View disabledButton = ViewBindings.findChildViewById(rootView, id);
      if (disabledButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutButtonPanelBinding((RelativeLayout) rootView, button, buttonPanel, delimiter,
          disabledButton, progressBar);
    }
    // id still holds the ID that failed. For example, it is disabledButton when button and
    // delimiter were found but that view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
