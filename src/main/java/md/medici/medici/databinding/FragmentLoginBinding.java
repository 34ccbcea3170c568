/*
 * Holds typed references to the views of the fragment_login layout: a button panel wrapped in its
 * own binding, login and password TextInputLayouts with their edit texts, two MaterialButtons, an
 * ImageView, a Space, and the root itself exposed a second time as contentContainer. inflate
 * builds the tree and passes it to bind, and bind can also be called on a tree inflated elsewhere.
 * bind resolves the views in a fixed order and throws on the first one that is missing, so a
 * returned binding never holds a null field.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child, so anything
   * done through this field acts on the root.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaterialButton fingerprintLogin;

  @NonNull
  public final ImageView fingerprintLoginImage;

  @NonNull
  public final MaterialButton forgotPassword;

  @NonNull
  public final TextInputLayout loginLayout;

  @NonNull
  public final TextInputEditText loginText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordText;

  @NonNull
  public final Space space;

  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull LinearLayout contentContainer,
      @NonNull MaterialButton fingerprintLogin, @NonNull ImageView fingerprintLoginImage,
      @NonNull MaterialButton forgotPassword, @NonNull TextInputLayout loginLayout,
      @NonNull TextInputEditText loginText, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText passwordText, @NonNull Space space) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.contentContainer = contentContainer;
    this.fingerprintLogin = fingerprintLogin;
    this.fingerprintLoginImage = fingerprintLoginImage;
    this.forgotPassword = forgotPassword;
    this.loginLayout = loginLayout;
    this.loginText = loginText;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. The optional attach is
    // the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of missingId it identifies the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      // No lookup and no null check here, because the root is the container. A root that is not a
      // LinearLayout fails this cast with ClassCastException, before any later lookup runs.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.fingerprint_login;
      // findChildViewById is generic, so the result is cast to the type of the variable it is
      // assigned to. A view with this id but another class fails at that assignment with
      // ClassCastException rather than being reported as missing.
      MaterialButton fingerprintLogin = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLogin == null) {
        break missingId;
      }

      id = R.id.fingerprint_login_image;
      ImageView fingerprintLoginImage = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintLoginImage == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      MaterialButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.login_layout;
      TextInputLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextInputEditText loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.password_text;
      TextInputEditText passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // Eleven values are passed in the constructor's order. rootView is cast again here, and this
      // cast succeeds because the identical cast above already passed.
      return new FragmentLoginBinding((LinearLayout) rootView, binding_buttonPanel,
          contentContainer, fingerprintLogin, fingerprintLoginImage, forgotPassword, loginLayout,
          loginText, passwordLayout, passwordText, space);
    }
    // Example: with every view present except password_layout, the six lookups before it pass, id
    // holds R.id.password_layout, and the message is Missing required view with ID: followed by
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
