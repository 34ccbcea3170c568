/*
 * Binds fragment_profile, whose root view is itself the MediciRecyclerView, so bind needs no child
 * lookup and both getRoot and recyclerView return the same object. The inflate overloads inflate
 * the layout and hand its root to bind.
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

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final MediciRecyclerView rootView;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentProfileBinding(@NonNull MediciRecyclerView rootView,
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
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // No id lookup runs here, so without this check the casts below would accept null and produce
    // a holder whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a MediciRecyclerView.
    MediciRecyclerView recyclerView = (MediciRecyclerView) rootView;

    return new FragmentProfileBinding((MediciRecyclerView) rootView, recyclerView);
  }
}
