/*
 * Binds view_inbox_empty, whose root is a LinearLayout with no bound children, so the binding only
 * carries the typed root. inflate builds it and bind validates it and casts it.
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

public final class ViewInboxEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewInboxEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInboxEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInboxEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflated root is returned rather than the parent.
    View root = inflater.inflate(R.layout.view_inbox_empty, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInboxEmptyBinding bind(@NonNull View rootView) {
    // A null still gets here at runtime despite the annotation and fails with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a LinearLayout throws ClassCastException.
    LinearLayout view = (LinearLayout) rootView;
    return new ViewInboxEmptyBinding(view);
  }
}
