/*
 * Wraps the inflated change-password layout so callers can reach its three password fields, the
 * included hint and button panels, and the scroll view through typed final fields instead of
 * repeated id lookups. Both inflate methods end in bind, and callers can also pass an already
 * inflated root to bind directly. bind resolves every child by id, wraps the two included
 * sub-layouts in their own bindings, and builds the instance through the private constructor. The
 * object holds only references to views, so it is useful only as long as those views are.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentChangePasswordNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding for the included button panel, built from the view found under button_panel,
   * not the raw view itself.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  /**
   * Not looked up by id: bind casts rootView into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextInputEditText oldPasswordEditText;

  @NonNull
  public final TextInputLayout oldPasswordTextLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  /**
   * Like buttonPanel, this is a nested binding for an included layout; its own bind resolves that
   * layout's children.
   */
  @NonNull
  public final LayoutPasswordHintsBinding passwordHints;

  @NonNull
  public final TextInputLayout passwordTextLayout;

  @NonNull
  public final TextInputEditText repeatPasswordEditText;

  @NonNull
  public final TextInputLayout repeatPasswordTextLayout;

  @NonNull
  public final ScrollView scrollView;

  private FragmentChangePasswordNewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull LinearLayout contentContainer,
      @NonNull TextInputEditText oldPasswordEditText,
      @NonNull TextInputLayout oldPasswordTextLayout,
      @NonNull TextInputEditText passwordEditText, @NonNull LayoutPasswordHintsBinding passwordHints,
      @NonNull TextInputLayout passwordTextLayout,
      @NonNull TextInputEditText repeatPasswordEditText,
      @NonNull TextInputLayout repeatPasswordTextLayout, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.contentContainer = contentContainer;
    this.oldPasswordEditText = oldPasswordEditText;
    this.oldPasswordTextLayout = oldPasswordTextLayout;
    this.passwordEditText = passwordEditText;
    this.passwordHints = passwordHints;
    this.passwordTextLayout = passwordTextLayout;
    this.repeatPasswordEditText = repeatPasswordEditText;
    this.repeatPasswordTextLayout = repeatPasswordTextLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout's root layout_ attributes have no container to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, because LayoutInflater.inflate
    // returns the parent instead of the new view when it attaches; root is therefore always the
    // layout's own top view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_password_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labelled block leaves id
    // set to the first required view that was not found. Success returns from inside the block and
    // never reaches the throw.
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Wrapped as soon as it is found; the nested bind checks the button panel's own children and
      // throws if any are missing, before later lookups here run.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      // No lookup here, so this step cannot fail on a missing id; a root that is not a
      // LinearLayout fails instead with ClassCastException.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.old_password_edit_text;
      TextInputEditText oldPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.old_password_text_layout;
      TextInputLayout oldPasswordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordTextLayout == null) {
        break missingId;
      }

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

      id = R.id.password_text_layout;
      TextInputLayout passwordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextLayout == null) {
        break missingId;
      }

      id = R.id.repeat_password_edit_text;
      TextInputEditText repeatPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordEditText == null) {
        break missingId;
      }

      id = R.id.repeat_password_text_layout;
      TextInputLayout repeatPasswordTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordTextLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentChangePasswordNewBinding((LinearLayout) rootView, binding_buttonPanel,
          contentContainer, oldPasswordEditText, oldPasswordTextLayout, passwordEditText,
          binding_passwordHints, passwordTextLayout, repeatPasswordEditText,
          repeatPasswordTextLayout, scrollView);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a missing scroll_view is reported by that entry name and not by
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
