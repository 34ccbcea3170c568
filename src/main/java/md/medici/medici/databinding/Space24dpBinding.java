/*
 * Wraps a layout whose root is a platform Space view. bind only checks for null and casts the
 * root.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import md.medici.medici.R;

public final class Space24dpBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  /**
   * Keeps only the root, because a Space has no children to bind.
   */
  private Space24dpBinding(@NonNull Space rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static Space24dpBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached Space with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Space24dpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.space_24dp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Space24dpBinding bind(@NonNull View rootView) {
    // The parameter annotation is not checked at run time, so a null root is rejected here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a Space, otherwise this cast throws ClassCastException.
    return new Space24dpBinding((Space) rootView);
  }
}
