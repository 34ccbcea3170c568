/*
 * Gives typed access to the views of the NPI registration layout: a LinearLayout root with a title
 * and a hint, an NPI number field made of a TextInputLayout and a TextInputEditText, a separate
 * MaterialButton, and an included button panel exposed as a LayoutNewButtonPanelBinding. The two
 * inflate methods both reach bind, and bind alone can wrap a root inflated elsewhere. bind
 * searches below the root for each of the six required IDs in turn and throws a
 * NullPointerException naming the first absent one. Otherwise it builds the binding through the
 * private constructor.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentRegistrationNpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView hintTextView;

  /**
   * Despite the name, this holds the TextInputLayout; the editable number field is
   * npiNumberInputEditText.
   */
  @NonNull
  public final TextInputLayout npiNumberEditText;

  @NonNull
  public final TextInputEditText npiNumberInputEditText;

  /**
   * A standalone button looked up directly under the root, distinct from any button inside
   * buttonPanel.
   */
  @NonNull
  public final MaterialButton textButton;

  @NonNull
  public final TextView titleTextView;

  private FragmentRegistrationNpiBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextView hintTextView,
      @NonNull TextInputLayout npiNumberEditText, @NonNull TextInputEditText npiNumberInputEditText,
      @NonNull MaterialButton textButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.hintTextView = hintTextView;
    this.npiNumberEditText = npiNumberEditText;
    this.npiNumberInputEditText = npiNumberInputEditText;
    this.textButton = textButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationNpiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters from the XML are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationNpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView below does it, and fails with
    // NullPointerException when the flag is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_registration_npi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationNpiBinding bind(@NonNull View rootView) {
    // Stays on the last attempted ID. For example, if text_button is missing, the fifth check
    // breaks with id equal to R.id.text_button, and title_text_view is never looked up.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Built only after the panel view has been found, so the nested bind gets a non-null root.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.npi_number_edit_text;
      TextInputLayout npiNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (npiNumberEditText == null) {
        break missingId;
      }

      id = R.id.npi_number_input_edit_text;
      TextInputEditText npiNumberInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (npiNumberInputEditText == null) {
        break missingId;
      }

      id = R.id.text_button;
      MaterialButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; a different root passed to bind throws
      // ClassCastException.
      return new FragmentRegistrationNpiBinding((LinearLayout) rootView, binding_buttonPanel,
          hintTextView, npiNumberEditText, npiNumberInputEditText, textButton, titleTextView);
    }
    // Only a break reaches this point; the message carries the package:type/entry name of the
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
