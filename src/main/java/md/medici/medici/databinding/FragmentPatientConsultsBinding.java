/*
 * Binds the fragment_patient_consults layout: a FrameLayout root with an empty_view LinearLayout
 * and a MediciRecyclerView beneath it. bind resolves the two children by id, empty_view first, and
 * throws an exception naming the first one that is absent. inflate creates the tree and delegates
 * to bind.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentPatientConsultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentPatientConsultsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull MediciRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatientConsultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatientConsultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, with attach false, only provides layout params. The explicit addView below attaches
    // the root and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_patient_consults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatientConsultsBinding bind(@NonNull View rootView) {
    int id;
    // Updated before each of the two lookups, so a break leaves the id of the view that was not
    // found.
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups have succeeded; another root type
      // throws ClassCastException here.
      return new FragmentPatientConsultsBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    // Example: if empty_view is present but recycler_view is not, id holds R.id.recycler_view and
    // the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
