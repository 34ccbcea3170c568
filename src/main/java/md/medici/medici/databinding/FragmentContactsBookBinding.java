/*
 * Binds the fragment_contacts_book layout, whose root is a LinearLayout, to a button panel and a
 * list view. bind finds the child with id button_panel and wraps it in a LayoutButtonPanelBinding.
 * It then finds recycler_view as a MediciRecyclerView. If either lookup returns null, an exception
 * naming the missing id is thrown instead.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentContactsBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final MediciRecyclerView recyclerView;

  private FragmentContactsBookBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel,
      @NonNull MediciRecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactsBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel's own child views are bound here by LayoutButtonPanelBinding.bind, before
      // recycler_view is looked up.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new FragmentContactsBookBinding((LinearLayout) rootView, binding_buttonPanel,
          recyclerView);
    }
    // id holds whichever of the two ids was looked up last, so the message names the view that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
