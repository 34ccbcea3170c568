/*
 * Binds the forgot-password layout, which holds a button panel, email and phone input fields with
 * their layouts, a hint text and a spacer text. inflate creates the tree under a LinearLayout root
 * and passes it to bind, which looks up the seven children in order and returns a holder with all
 * of them. If one is absent, bind stops at the first missing ID and throws a NullPointerException
 * carrying that resource name.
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

public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses LayoutNewButtonPanelBinding, a different panel binding from the one the edit screens use,
   * built by bind from button_panel.
   */
  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView forgotPasswordHintTextView;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout phoneLayout;

  /**
   * Typed as a TextView, so the layout's spacer must be a TextView or a subclass for the
   * assignment in bind to hold.
   */
  @NonNull
  public final TextView spacer;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailLayout, @NonNull TextView forgotPasswordHintTextView,
      @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneLayout,
      @NonNull TextView spacer) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.forgotPasswordHintTextView = forgotPasswordHintTextView;
    this.phoneEditText = phoneEditText;
    this.phoneLayout = phoneLayout;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel's binding is built right after the panel is found, before the email and phone
      // views are checked.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password_hint_text_view;
      TextView forgotPasswordHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordHintTextView == null) {
        break missingId;
      }

      // Found by the same phone_edit_text ID the phone-number editor uses, but searched only among
      // this root's children.
      id = R.id.phone_edit_text;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      TextView spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast requires a LinearLayout root.
      return new FragmentForgotPasswordBinding((LinearLayout) rootView, binding_buttonPanel,
          emailEditText, emailLayout, forgotPasswordHintTextView, phoneEditText, phoneLayout,
          spacer);
    }
    // E.g. a layout missing only spacer passes the six earlier checks, and the message names
    // spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
