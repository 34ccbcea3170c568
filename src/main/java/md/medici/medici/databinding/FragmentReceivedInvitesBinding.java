/*
 * Binds fragment_received_invites, a FrameLayout root, to a holder that exposes a description
 * TextView, an empty-state LinearLayout and a MediciRecyclerView. The inflate overloads inflate
 * the layout and call bind, which finds the three children by id in that order. All three must
 * exist, or bind throws and names the first one that is absent. The holder only exposes the views,
 * and nothing here chooses whether the list or the empty state is shown.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentReceivedInvitesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  /**
   * Typed as LinearLayout, so the view with id empty_state_view must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentReceivedInvitesBinding(@NonNull FrameLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull LinearLayout emptyStateView,
      @NonNull MediciRecyclerView recyclerView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.emptyStateView = emptyStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceivedInvitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceivedInvitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns this layout's root instead of the parent, which is why
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_received_invites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceivedInvitesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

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

      // Reached only after all three lookups succeed. The root cast fails if the root is not a
      // FrameLayout.
      return new FragmentReceivedInvitesBinding((FrameLayout) rootView, descriptionTextView,
          emptyStateView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
