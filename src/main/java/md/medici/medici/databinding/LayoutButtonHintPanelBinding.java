/*
 * Binds layout_button_hint_panel: a RelativeLayout root with a MaterialButton, a delimiter view, a
 * hint text and the app's own ProgressBar. inflate creates the tree and passes it to bind. bind
 * resolves button, delimiter, hint_text_view and progress_bar in that order and builds the binding
 * only when all four exist. The first absent one stops the checks, and its resource name goes into
 * the thrown NullPointerException.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.views.ProgressBar;

public final class LayoutButtonHintPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * The root RelativeLayout again, the same object as rootView.
   */
  @NonNull
  public final RelativeLayout buttonPanel;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ProgressBar progressBar;

  private LayoutButtonHintPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton button, @NonNull RelativeLayout buttonPanel, @NonNull View delimiter,
      @NonNull TextView hintTextView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.buttonPanel = buttonPanel;
    this.delimiter = delimiter;
    this.hintTextView = hintTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonHintPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonHintPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. Adding waits for the check below.
    View root = inflater.inflate(R.layout.layout_button_hint_panel, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonHintPanelBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Cast rather than looked up, so a wrong root type throws ClassCastException instead.
      RelativeLayout buttonPanel = (RelativeLayout) rootView;

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // Resolves to md.medici.medici.views.ProgressBar, not the platform widget. A view with this
      // ID of another class fails the assignment with ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutButtonHintPanelBinding((RelativeLayout) rootView, button, buttonPanel,
          delimiter, hintTextView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
