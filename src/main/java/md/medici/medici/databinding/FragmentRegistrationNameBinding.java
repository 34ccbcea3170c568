/*
 * Gives typed access to the views of the name registration layout: a LinearLayout root with a
 * title and a hint, separate first-name and last-name fields (each a TextInputLayout paired with a
 * TextInputEditText), and an included button panel exposed as a LayoutNewButtonPanelBinding. Both
 * inflate overloads end in bind, which also serves callers holding a root inflated elsewhere. bind
 * resolves the seven required children in a fixed order and aborts at the first missing one with a
 * NullPointerException naming it. Only when every lookup succeeds does it call the private
 * constructor.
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

public final class FragmentRegistrationNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  /**
   * Holds the TextInputLayout for the first name; the text the user types is read from
   * firstNameInputEditText.
   */
  @NonNull
  public final TextInputLayout firstNameEditText;

  @NonNull
  public final TextInputEditText firstNameInputEditText;

  @NonNull
  public final TextView hintTextView;

  /**
   * Holds the TextInputLayout for the last name; its inner editable field is
   * lastNameInputEditText.
   */
  @NonNull
  public final TextInputLayout lastNameEditText;

  @NonNull
  public final TextInputEditText lastNameInputEditText;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances exist only through bind, after every view has been checked for null.
   */
  private FragmentRegistrationNameBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextInputLayout firstNameEditText, @NonNull TextInputEditText firstNameInputEditText,
      @NonNull TextView hintTextView, @NonNull TextInputLayout lastNameEditText,
      @NonNull TextInputEditText lastNameInputEditText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputEditText = firstNameInputEditText;
    this.hintTextView = hintTextView;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputEditText = lastNameInputEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout parameters are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; attaching is done afterwards with addView, which throws
    // NullPointerException if parent is null while the flag is true.
    View root = inflater.inflate(R.layout.fragment_registration_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationNameBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup. A break therefore leaves id on the first failed
    // lookup: a layout lacking only last_name_edit_text reaches the fourth check and reports that
    // ID.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Creates the nested binding for the included panel, once its root view is known to be
      // non-null.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.first_name_edit_text;
      TextInputLayout firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.first_name_input_edit_text;
      TextInputEditText firstNameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputEditText == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      TextInputLayout lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_input_edit_text;
      TextInputEditText lastNameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type passed to bind throws
      // ClassCastException.
      return new FragmentRegistrationNameBinding((LinearLayout) rootView, binding_buttonPanel,
          firstNameEditText, firstNameInputEditText, hintTextView, lastNameEditText,
          lastNameInputEditText, titleTextView);
    }
    // Reached only via break; the resource name turns the numeric ID into readable text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
