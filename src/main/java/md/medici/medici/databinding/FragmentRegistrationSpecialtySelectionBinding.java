/*
 * Holds typed references to a layout with two text views, a Material TextInputLayout with its
 * TextInputEditText, and an included button panel wrapped in its own binding. inflate builds the
 * tree and passes the root to bind. bind looks up every required id in turn and wraps the panel,
 * then either returns the filled instance or throws naming the first id it could not find.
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

public final class FragmentRegistrationSpecialtySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a raw view: bind wraps the view found under the button_panel id with
   * LayoutNewButtonPanelBinding, so the panel's own children are reached through this object.
   */
  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView hintTextView;

  /**
   * The outer TextInputLayout and the TextInputEditText inside it are looked up by separate ids
   * and kept separately; the field named specialtyEditText holds the layout container, not the
   * editable field.
   */
  @NonNull
  public final TextInputLayout specialtyEditText;

  @NonNull
  public final TextInputEditText specialtyValueEditText;

  @NonNull
  public final TextView titleTextView;

  private FragmentRegistrationSpecialtySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextView hintTextView,
      @NonNull TextInputLayout specialtyEditText,
      @NonNull TextInputEditText specialtyValueEditText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.hintTextView = hintTextView;
    this.specialtyEditText = specialtyEditText;
    this.specialtyValueEditText = specialtyValueEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationSpecialtySelectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationSpecialtySelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration_specialty_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationSpecialtySelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so anything it throws leaves
      // this method before the later lookups happen.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.specialty_edit_text;
      TextInputLayout specialtyEditText = ViewBindings.findChildViewById(rootView, id);
      if (specialtyEditText == null) {
        break missingId;
      }

      id = R.id.specialty_value_edit_text;
      TextInputEditText specialtyValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (specialtyValueEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentRegistrationSpecialtySelectionBinding((LinearLayout) rootView,
          binding_buttonPanel, hintTextView, specialtyEditText, specialtyValueEditText, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
