/*
 * Binds a list layout whose FrameLayout root also serves as the list container and holds a
 * recycler view of the app's own type. inflate builds the tree and calls bind, which casts the
 * root, finds the recycler view by ID and returns the holder, or throws naming that ID when it is
 * absent.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentGenericListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentGenericListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout listContainer, @NonNull MediciRecyclerView recyclerView) {
    this.rootView = rootView;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenericListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenericListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_generic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenericListBinding bind(@NonNull View rootView) {
    // The root view itself serves as the list container.
    FrameLayout listContainer = (FrameLayout) rootView;

    // The cast above runs before the lookup, so a non-FrameLayout root fails with a
    // ClassCastException before any ID is checked.
    int id;
    missingId: {
      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGenericListBinding((FrameLayout) rootView, listContainer, recyclerView);
    }
    // With only one lookup, the name in the message is always recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
