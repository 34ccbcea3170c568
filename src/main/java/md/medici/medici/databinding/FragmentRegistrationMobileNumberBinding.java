/*
 * Gives typed access to the views of the mobile-number registration layout: a LinearLayout root
 * with a title and a hint, a phone field split into a TextInputLayout and its TextInputEditText,
 * and an included button panel exposed as a LayoutNewButtonPanelBinding. Callers either inflate
 * the layout through inflate, which then calls bind, or call bind on an existing root. bind looks
 * up the five children below the root one at a time. At the first null lookup it throws a
 * NullPointerException naming that ID, so a constructed binding holds no null view.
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

public final class FragmentRegistrationMobileNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextInputEditText phoneEditText;

  /**
   * Looked up separately from phoneEditText, so the layout must give the wrapper and the inner
   * edit field their own IDs.
   */
  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextView titleTextView;

  private FragmentRegistrationMobileNumberBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextView hintTextView,
      @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout phoneLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.hintTextView = hintTextView;
    this.phoneEditText = phoneEditText;
    this.phoneLayout = phoneLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when present, only shapes the layout
    // parameters. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_registration_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationMobileNumberBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error can name the missing view. If both hint_text_view
    // and phone_layout are absent, the break happens at hint_text_view, so only that one is
    // reported.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Wraps the included panel view in its own binding, only after it was found non-null.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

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

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new FragmentRegistrationMobileNumberBinding((LinearLayout) rootView, binding_buttonPanel,
          hintTextView, phoneEditText, phoneLayout, titleTextView);
    }
    // getResourceName gives a package:type/entry name, for example one ending in id/phone_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
