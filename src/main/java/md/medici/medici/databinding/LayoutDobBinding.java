/*
 * Binds layout_dob, whose root is a TextInputLayout wrapping one TextInputEditText. inflate
 * creates the tree and hands it to bind. bind finds the edit text by ID and throws
 * NullPointerException with its resource name if it is absent, while the layout itself comes from
 * casting the root. The binding exposes both the input field and its wrapping layout with no
 * further lookups.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class LayoutDobBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText dobEditText;

  /**
   * The root itself, the same object as rootView and as getRoot's result.
   */
  @NonNull
  public final TextInputLayout dobLayout;

  private LayoutDobBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText dobEditText, @NonNull TextInputLayout dobLayout) {
    this.rootView = rootView;
    this.dobEditText = dobEditText;
    this.dobLayout = dobLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only provides layout params; adding is left to
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_dob, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDobBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.dob_edit_text;
      TextInputEditText dobEditText = ViewBindings.findChildViewById(rootView, id);
      if (dobEditText == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the edit text check has
      // already passed.
      TextInputLayout dobLayout = (TextInputLayout) rootView;

      return new LayoutDobBinding((TextInputLayout) rootView, dobEditText, dobLayout);
    }
    // Only dob_edit_text is looked up, so this message can only name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
