/*
 * Binds view_collab_pr, a ConstraintLayout root holding two MaterialButtons separated by a divider
 * view. inflate builds the layout and passes it to bind, which resolves the three children by id
 * in a fixed order. It stops at the first one missing and throws an exception naming it; when all
 * three are found it returns an immutable holder of the root and the children.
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

public final class ViewCollabPrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton colleaguesOnlyButton;

  /**
   * Plain View type, so the lookup accepts whatever widget carries the delimiter2 id.
   */
  @NonNull
  public final View delimiter2;

  @NonNull
  public final MaterialButton publicButton;

  private ViewCollabPrBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton colleaguesOnlyButton, @NonNull View delimiter2,
      @NonNull MaterialButton publicButton) {
    this.rootView = rootView;
    this.colleaguesOnlyButton = colleaguesOnlyButton;
    this.delimiter2 = delimiter2;
    this.publicButton = publicButton;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabPrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabPrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is always the layout root, even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.view_collab_pr, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabPrBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Order matters only for the error: with both buttons missing, the exception names
      // colleagues_only_button because it is checked first.
      id = R.id.colleagues_only_button;
      // The result is cast to MaterialButton on assignment, so a view of another class under this
      // id throws ClassCastException rather than breaking out.
      MaterialButton colleaguesOnlyButton = ViewBindings.findChildViewById(rootView, id);
      if (colleaguesOnlyButton == null) {
        break missingId;
      }

      id = R.id.delimiter2;
      View delimiter2 = ViewBindings.findChildViewById(rootView, id);
      if (delimiter2 == null) {
        break missingId;
      }

      // Reaching this lookup means the first two children were found; if only this one is missing,
      // id ends as R.id.public_button.
      id = R.id.public_button;
      MaterialButton publicButton = ViewBindings.findChildViewById(rootView, id);
      if (publicButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewCollabPrBinding((ConstraintLayout) rootView, colleaguesOnlyButton, delimiter2,
          publicButton);
    }
    // Uses the last id assigned before the break, which is exactly the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
