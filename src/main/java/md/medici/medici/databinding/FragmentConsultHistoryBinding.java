/*
 * Binds the consult-history layout: a FrameLayout root holding an empty-state LinearLayout and a
 * MediciRecyclerView. Both inflate methods end in bind. bind requires both children, checks
 * empty_state_view before recycler_view, and throws naming the first one that is absent.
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

public final class FragmentConsultHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by the empty_state_view id; the binding only holds the reference and does not change
   * its visibility.
   */
  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentConsultHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyStateView, @NonNull MediciRecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyStateView = emptyStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so root is the layout's own top view, then attaches it by hand when asked;
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consult_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw with id naming that view; both found means the return
    // inside the block runs.
    missingId: {
      id = R.id.empty_state_view;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentConsultHistoryBinding((FrameLayout) rootView, emptyStateView,
          recyclerView);
    }
    // Turns the unresolved id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
