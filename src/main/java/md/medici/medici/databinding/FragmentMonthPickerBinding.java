/*
 * Wraps the fragment_month_picker layout, whose root is itself a MediciRecyclerView, so bind has
 * nothing to search for. It only checks and casts the given view, and recyclerView and getRoot
 * return the same object. inflate builds the tree and delegates to bind.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentMonthPickerBinding implements ViewBinding {
  @NonNull
  private final MediciRecyclerView rootView;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentMonthPickerBinding(@NonNull MediciRecyclerView rootView,
      @NonNull MediciRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public MediciRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_month_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthPickerBinding bind(@NonNull View rootView) {
    // Casting null would succeed and produce a binding with null fields, so a null view is
    // rejected here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    MediciRecyclerView recyclerView = (MediciRecyclerView) rootView;

    return new FragmentMonthPickerBinding((MediciRecyclerView) rootView, recyclerView);
  }
}
