/*
 * Binds a layout whose top view is itself a MediciRecyclerView, so there are no children to look
 * up. Both inflate methods end in bind, which checks for a null root and then casts it to
 * MediciRecyclerView.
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

public final class FragmentConsultSummaryBinding implements ViewBinding {
  @NonNull
  private final MediciRecyclerView rootView;

  /**
   * Holds the same object as rootView, because the layout has only that one view.
   */
  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentConsultSummaryBinding(@NonNull MediciRecyclerView rootView,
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
  public static FragmentConsultSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the recycler view itself, then attached by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consult_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultSummaryBinding bind(@NonNull View rootView) {
    // An explicit check, because no id lookup runs here that would otherwise report a missing
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast instead of lookup; a root of any other type throws ClassCastException.
    MediciRecyclerView recyclerView = (MediciRecyclerView) rootView;

    return new FragmentConsultSummaryBinding((MediciRecyclerView) rootView, recyclerView);
  }
}
