/*
 * Gives typed access to the views of the password registration layout: a LinearLayout root with a
 * title and a hint, a password field made of a TextInputLayout and a TextInputEditText, and two
 * included layouts. These are a button panel and a password-hints block, each wrapped in its own
 * binding. Both inflate methods finish in bind, which can also wrap a root inflated elsewhere.
 * bind resolves the six required children in a fixed order, building each nested binding as soon
 * as its view is found. At the first missing ID it throws a NullPointerException that names it.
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

public final class FragmentRegistrationPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView hintTextView;

  /**
   * Despite the name, this holds the TextInputLayout; the password text is in
   * passwordValueEditText.
   */
  @NonNull
  public final TextInputLayout passwordEditText;

  /**
   * A nested binding for the included hints layout; its inner views are reached through it, not
   * looked up here.
   */
  @NonNull
  public final LayoutPasswordHintsBinding passwordHints;

  @NonNull
  public final TextInputEditText passwordValueEditText;

  @NonNull
  public final TextView titleTextView;

  private FragmentRegistrationPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextView hintTextView,
      @NonNull TextInputLayout passwordEditText, @NonNull LayoutPasswordHintsBinding passwordHints,
      @NonNull TextInputEditText passwordValueEditText, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.hintTextView = hintTextView;
    this.passwordEditText = passwordEditText;
    this.passwordHints = passwordHints;
    this.passwordValueEditText = passwordValueEditText;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it when asked, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_registration_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationPasswordBinding bind(@NonNull View rootView) {
    // Holds the ID being checked. With password_hints absent, the break comes at the fourth step,
    // so the error names password_hints even if later views are also missing.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel's nested binding is created before the remaining lookups run; the hints binding
      // is created later, in the same way.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputLayout passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_hints;
      View passwordHints = ViewBindings.findChildViewById(rootView, id);
      if (passwordHints == null) {
        break missingId;
      }
      // Reached only when the hints view was found, so its bind always gets a non-null root.
      LayoutPasswordHintsBinding binding_passwordHints = LayoutPasswordHintsBinding.bind(passwordHints);

      id = R.id.password_value_edit_text;
      TextInputEditText passwordValueEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordValueEditText == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; other root types passed to bind raise
      // ClassCastException.
      return new FragmentRegistrationPasswordBinding((LinearLayout) rootView, binding_buttonPanel,
          hintTextView, passwordEditText, binding_passwordHints, passwordValueEditText,
          titleTextView);
    }
    // Only a break reaches here; getResourceName gives a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
