/*
 * Exposes a layout's views as typed fields: two input pairs, each a TextInputLayout wrapping a
 * TextInputEditText, plus an included button panel and an included hints section, each wrapped in
 * its own binding class. inflate creates the tree and bind resolves the six ids one after another.
 * bind then returns a filled instance or throws with the name of the first absent id; the instance
 * keeps only these references.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText passwordEditText;

  /**
   * Wraps the view found under password_hints through LayoutPasswordHintsBinding.bind, so this
   * field gives typed access to that section's children rather than to one view.
   */
  @NonNull
  public final LayoutPasswordHintsBinding passwordHints;

  /**
   * Each input has two fields, the TextInputLayout container and the TextInputEditText that holds
   * the text; both must exist under their own ids or bind fails.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText repeatEditText;

  @NonNull
  public final TextInputLayout repeatLayout;

  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextInputEditText passwordEditText,
      @NonNull LayoutPasswordHintsBinding passwordHints,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText repeatEditText,
      @NonNull TextInputLayout repeatLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.passwordEditText = passwordEditText;
    this.passwordHints = passwordHints;
    this.passwordLayout = passwordLayout;
    this.repeatEditText = repeatEditText;
    this.repeatLayout = repeatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so the parent only provides layout params during
    // inflation; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example trace: if repeat_layout is missing but everything else is present, the button panel,
    // password field, hints and password layout are all found and both nested binds run. The final
    // lookup then breaks out with id holding repeat_layout.
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_hints;
      View passwordHints = ViewBindings.findChildViewById(rootView, id);
      if (passwordHints == null) {
        break missingId;
      }
      LayoutPasswordHintsBinding binding_passwordHints = LayoutPasswordHintsBinding.bind(passwordHints);

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.repeat_edit_text;
      TextInputEditText repeatEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatEditText == null) {
        break missingId;
      }

      id = R.id.repeat_layout;
      TextInputLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      return new FragmentResetPasswordBinding((LinearLayout) rootView, binding_buttonPanel,
          passwordEditText, binding_passwordHints, passwordLayout, repeatEditText, repeatLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
