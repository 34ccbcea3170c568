/*
 * Binds view_contacts_list_header, whose root is a LinearLayout with no children the binding
 * exposes. inflate creates it and bind checks for null, casts it and wraps it.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import md.medici.medici.R;

public final class ViewContactsListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewContactsListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, because attach is false.
    View root = inflater.inflate(R.layout.view_contacts_list_header, parent, false);
    // Callers passing true must also give a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactsListHeaderBinding bind(@NonNull View rootView) {
    // Runs even though the parameter is annotated, since the annotation is not enforced at
    // runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    LinearLayout view = (LinearLayout) rootView;
    return new ViewContactsListHeaderBinding(view);
  }
}
