/*
 * Binds the fragment_country_selection layout, whose root is a LinearLayout, to a country list and
 * two text views. The inflate methods create the view tree and pass its root to bind. bind finds
 * countries_recycler_view, hint_text_view and title_text_view in that order and returns a binding
 * holding all three. If any one is missing, it throws and names that id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentCountrySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediciRecyclerView countriesRecyclerView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentCountrySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MediciRecyclerView countriesRecyclerView, @NonNull TextView hintTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.countriesRecyclerView = countriesRecyclerView;
    this.hintTextView = hintTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root; attachment,
    // when requested, happens through addView on the given parent.
    View root = inflater.inflate(R.layout.fragment_country_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountrySelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null. If the list view is missing, the two text views are never
      // searched for, and the error names countries_recycler_view.
      id = R.id.countries_recycler_view;
      MediciRecyclerView countriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all three lookups have succeeded.
      return new FragmentCountrySelectionBinding((LinearLayout) rootView, countriesRecyclerView,
          hintTextView, titleTextView);
    }
    // getResourceName gives the id's resource name for the message; the exception type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
