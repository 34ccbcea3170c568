/*
 * Binds layout_environment_selector, a RelativeLayout with a blocker view, a host input field and
 * its TextInputLayout. inflate builds the tree and calls bind. bind looks up blocker,
 * host_view_input and host_view_layout in that order and constructs the binding only when all
 * three exist. The first absent child stops the lookups, and its resource name is carried in a
 * NullPointerException.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class LayoutEnvironmentSelectorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View, so View methods are all it offers without a cast.
   */
  @NonNull
  public final View blocker;

  /**
   * Same object as rootView, named after the root ID.
   */
  @NonNull
  public final RelativeLayout environmentSelector;

  @NonNull
  public final TextInputEditText hostViewInput;

  @NonNull
  public final TextInputLayout hostViewLayout;

  private LayoutEnvironmentSelectorBinding(@NonNull RelativeLayout rootView, @NonNull View blocker,
      @NonNull RelativeLayout environmentSelector, @NonNull TextInputEditText hostViewInput,
      @NonNull TextInputLayout hostViewLayout) {
    this.rootView = rootView;
    this.blocker = blocker;
    this.environmentSelector = environmentSelector;
    this.hostViewInput = hostViewInput;
    this.hostViewLayout = hostViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnvironmentSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnvironmentSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only; adding the root is decided by the flag below.
    View root = inflater.inflate(R.layout.layout_environment_selector, parent, false);
    // A true flag with no parent would call addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnvironmentSelectorBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.blocker;
      View blocker = ViewBindings.findChildViewById(rootView, id);
      if (blocker == null) {
        break missingId;
      }

      // Cast, no lookup, so it cannot trigger the break.
      RelativeLayout environmentSelector = (RelativeLayout) rootView;

      id = R.id.host_view_input;
      TextInputEditText hostViewInput = ViewBindings.findChildViewById(rootView, id);
      if (hostViewInput == null) {
        break missingId;
      }

      // Looked up on its own after host_view_input; bind does not check that one contains the
      // other.
      id = R.id.host_view_layout;
      TextInputLayout hostViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostViewLayout == null) {
        break missingId;
      }

      return new LayoutEnvironmentSelectorBinding((RelativeLayout) rootView, blocker,
          environmentSelector, hostViewInput, hostViewLayout);
    }
    // For example, with blocker present but host_view_input absent, the message names
    // host_view_input and host_view_layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
