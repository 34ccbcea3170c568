/*
 * Gives typed access to the views of the practice-location registration layout: a LinearLayout
 * root with a title and a hint, a location field split into a TextInputLayout and a
 * TextInputEditText, and an included button panel exposed as a LayoutNewButtonPanelBinding.
 * Callers inflate the layout through either inflate overload, which then calls bind, or pass an
 * existing root to bind. bind looks up the five required children one at a time. It throws a
 * NullPointerException naming the first that is absent, so every field of a constructed binding
 * refers to a real view.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentRegistrationPracticeLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView hintTextView;

  /**
   * Despite the name, this holds the TextInputLayout; the typed location is in
   * locationValueEditText.
   */
  @NonNull
  public final TextInputLayout locationEditText;

  @NonNull
  public final TextInputEditText locationValueEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance is created by bind after each view was found.
   */
  private FragmentRegistrationPracticeLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextView hintTextView,
      @NonNull TextInputLayout locationEditText,
      @NonNull TextInputEditText locationValueEditText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.hintTextView = hintTextView;
    this.locationEditText = locationEditText;
    this.locationValueEditText = locationValueEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationPracticeLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the XML root's layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationPracticeLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not passed to the inflater. Attaching happens in the addView below, which
    // throws NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_practice_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationPracticeLocationBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves it on the failing ID. A layout without
    // location_value_edit_text breaks at the fourth check and reports that name.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel view is known to be non-null here, so the nested binding wraps the panel's
      // actual root.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.location_edit_text;
      TextInputLayout locationEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationEditText == null) {
        break missingId;
      }

      id = R.id.location_value_edit_text;
      TextInputEditText locationValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationValueEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type passed to bind throws ClassCastException.
      return new FragmentRegistrationPracticeLocationBinding((LinearLayout) rootView,
          binding_buttonPanel, hintTextView, locationEditText, locationValueEditText,
          titleTextView);
    }
    // Reached only through a break; the message carries the missing view's package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
