/*
 * Gives typed access to the views of the email registration layout: a LinearLayout root with a
 * title and a hint, an email field made of a TextInputLayout and a TextInputEditText, a
 * MaterialCheckBox, and an included button panel wrapped in its own LayoutNewButtonPanelBinding.
 * Both inflate methods funnel into bind, which is also the entry point for a root that is already
 * inflated. bind checks the six required children in a fixed order and stops at the first absent
 * one, throwing a NullPointerException with its resource name. Otherwise it passes all of them to
 * the private constructor.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentRegistrationEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding rather than a bare View, so callers reach the panel's own children
   * through it.
   */
  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  /**
   * Despite the name, this holds the TextInputLayout wrapper; the editable text itself is in
   * emailInputEditText.
   */
  @NonNull
  public final TextInputLayout emailEditText;

  @NonNull
  public final TextInputEditText emailInputEditText;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final MaterialCheckBox sendUpdatesCheckbox;

  @NonNull
  public final TextView titleTextView;

  private FragmentRegistrationEmailBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextInputLayout emailEditText, @NonNull TextInputEditText emailInputEditText,
      @NonNull TextView hintTextView, @NonNull MaterialCheckBox sendUpdatesCheckbox,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.emailEditText = emailEditText;
    this.emailInputEditText = emailInputEditText;
    this.hintTextView = hintTextView;
    this.sendUpdatesCheckbox = sendUpdatesCheckbox;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root's layout parameters from the XML are not
    // applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below, never inside the inflater. A true
    // attachToParent with a null parent therefore fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included panel is checked first. If it is missing, id is still R.id.button_panel at
      // the break, and none of the later views are looked up.
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Reached only after the panel view was found non-null, so the nested bind always receives
      // the panel's own root view.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.email_edit_text;
      TextInputLayout emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_input_edit_text;
      TextInputEditText emailInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailInputEditText == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.send_updates_checkbox;
      MaterialCheckBox sendUpdatesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sendUpdatesCheckbox == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root type; any other root passed to bind
      // raises ClassCastException.
      return new FragmentRegistrationEmailBinding((LinearLayout) rootView, binding_buttonPanel,
          emailEditText, emailInputEditText, hintTextView, sendUpdatesCheckbox, titleTextView);
    }
    // Only a break reaches this point; id then holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
