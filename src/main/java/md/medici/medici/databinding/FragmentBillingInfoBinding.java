/*
 * Maps the views of the fragment_billing_info layout onto typed fields, with a LinearLayout as the
 * root. inflate builds the tree and calls bind, which checks seven IDs in sequence and throws on
 * the first missing one, naming that ID's resource. Two included sections, the button panel and
 * the date-of-birth block under layout_dob, are held as nested bindings. The other five fields are
 * plain input, layout and checkbox widgets.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

/**
 * The fields are final and assigned only in the private constructor, so a binding stays tied to
 * one view tree for its lifetime.
 */
public final class FragmentBillingInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText last4OfSsnEditText;

  @NonNull
  public final TextInputLayout last4OfSsnInputLayout;

  /**
   * This holds the included layout_dob section as a LayoutDobBinding, so its inner views are
   * reached through this object.
   */
  @NonNull
  public final LayoutDobBinding layoutDob;

  @NonNull
  public final MaterialCheckBox sameAsPracticeAddressCheckbox;

  @NonNull
  public final TextInputEditText searchForAddressEditText;

  @NonNull
  public final TextInputLayout searchForAddressInputLayout;

  /**
   * The constructor is private; the only caller is bind, after every lookup has passed.
   */
  private FragmentBillingInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextInputEditText last4OfSsnEditText,
      @NonNull TextInputLayout last4OfSsnInputLayout, @NonNull LayoutDobBinding layoutDob,
      @NonNull MaterialCheckBox sameAsPracticeAddressCheckbox,
      @NonNull TextInputEditText searchForAddressEditText,
      @NonNull TextInputLayout searchForAddressInputLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.last4OfSsnEditText = last4OfSsnEditText;
    this.last4OfSsnInputLayout = last4OfSsnInputLayout;
    this.layoutDob = layoutDob;
    this.sameAsPracticeAddressCheckbox = sameAsPracticeAddressCheckbox;
    this.searchForAddressEditText = searchForAddressEditText;
    this.searchForAddressInputLayout = searchForAddressInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root proper layout parameters, while the false
    // flag leaves attachment to the explicit addView call.
    View root = inflater.inflate(R.layout.fragment_billing_info, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it dereferences parent, so that case needs
      // a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    // The checks run in the order button_panel, last_4_of_ssn_edit_text,
    // last_4_of_ssn_input_layout, layout_dob, same_as_practice_address_checkbox,
    // search_for_address_edit_text, search_for_address_input_layout. If both layout_dob and the
    // search input layout are absent, the exception names layout_dob.
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.last_4_of_ssn_edit_text;
      TextInputEditText last4OfSsnEditText = ViewBindings.findChildViewById(rootView, id);
      if (last4OfSsnEditText == null) {
        break missingId;
      }

      id = R.id.last_4_of_ssn_input_layout;
      TextInputLayout last4OfSsnInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (last4OfSsnInputLayout == null) {
        break missingId;
      }

      id = R.id.layout_dob;
      View layoutDob = ViewBindings.findChildViewById(rootView, id);
      if (layoutDob == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never given a null view.
      LayoutDobBinding binding_layoutDob = LayoutDobBinding.bind(layoutDob);

      id = R.id.same_as_practice_address_checkbox;
      MaterialCheckBox sameAsPracticeAddressCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sameAsPracticeAddressCheckbox == null) {
        break missingId;
      }

      id = R.id.search_for_address_edit_text;
      TextInputEditText searchForAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchForAddressEditText == null) {
        break missingId;
      }

      id = R.id.search_for_address_input_layout;
      TextInputLayout searchForAddressInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchForAddressInputLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type fails with
      // ClassCastException after the lookups pass.
      return new FragmentBillingInfoBinding((LinearLayout) rootView, binding_buttonPanel,
          last4OfSsnEditText, last4OfSsnInputLayout, binding_layoutDob, sameAsPracticeAddressCheckbox,
          searchForAddressEditText, searchForAddressInputLayout);
    }
    // This is reached only by a break from the labeled block, with id left at the failing lookup's
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
