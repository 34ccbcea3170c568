/*
 * Holds typed references to the views of the fragment_missing_stripe_info layout: SSN and
 * last-4-of-SSN inputs, an address search input, two MaterialCheckBoxes, a footer TextView, a
 * scroll view, and two nested bindings, one for the button panel and one for the layout_dob block.
 * inflate creates the tree and passes it to bind. bind looks up each required view in a fixed
 * order and throws on the first one missing, so every field of a returned instance is set.
 * contentContainer and getRoot both give back the root LinearLayout.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentMissingStripeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot refer to one
   * object.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextInputEditText last4OfSsnEditText;

  @NonNull
  public final TextInputLayout last4OfSsnInputLayout;

  /**
   * Exposed through its own binding, built from the view found under layout_dob, so the block's
   * inner views are reached through this object and not through fields of this class.
   */
  @NonNull
  public final LayoutDobBinding layoutDob;

  @NonNull
  public final MaterialCheckBox sameAsPracticeAddressCheckbox;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText searchForAddressEditText;

  @NonNull
  public final TextInputLayout searchForAddressInputLayout;

  @NonNull
  public final TextInputEditText ssnEditText;

  @NonNull
  public final TextInputLayout ssnInputLayout;

  @NonNull
  public final TextView stripeInformationFooter;

  @NonNull
  public final MaterialCheckBox stripeTerms;

  private FragmentMissingStripeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull LinearLayout contentContainer,
      @NonNull TextInputEditText last4OfSsnEditText,
      @NonNull TextInputLayout last4OfSsnInputLayout, @NonNull LayoutDobBinding layoutDob,
      @NonNull MaterialCheckBox sameAsPracticeAddressCheckbox, @NonNull ScrollView scrollView,
      @NonNull TextInputEditText searchForAddressEditText,
      @NonNull TextInputLayout searchForAddressInputLayout, @NonNull TextInputEditText ssnEditText,
      @NonNull TextInputLayout ssnInputLayout, @NonNull TextView stripeInformationFooter,
      @NonNull MaterialCheckBox stripeTerms) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.contentContainer = contentContainer;
    this.last4OfSsnEditText = last4OfSsnEditText;
    this.last4OfSsnInputLayout = last4OfSsnInputLayout;
    this.layoutDob = layoutDob;
    this.sameAsPracticeAddressCheckbox = sameAsPracticeAddressCheckbox;
    this.scrollView = scrollView;
    this.searchForAddressEditText = searchForAddressEditText;
    this.searchForAddressInputLayout = searchForAddressInputLayout;
    this.ssnEditText = ssnEditText;
    this.ssnInputLayout = ssnInputLayout;
    this.stripeInformationFooter = stripeInformationFooter;
    this.stripeTerms = stripeTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissingStripeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissingStripeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params, since attach is false. The addView
    // below performs the attach and requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_missing_stripe_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissingStripeInfoBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break out of missingId leaves the id of the
    // failing view for the error message.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel binding is created at this point, before the remaining lookups run; if a later
      // lookup fails, it is discarded along with the other locals.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      // The root doubles as the content container. A root of another type fails this cast with
      // ClassCastException before the SSN lookups begin.
      LinearLayout contentContainer = (LinearLayout) rootView;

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
      // Fetched as a plain View because only the nested binding needs its concrete type;
      // LayoutDobBinding.bind receives it on the next line.
      View layoutDob = ViewBindings.findChildViewById(rootView, id);
      if (layoutDob == null) {
        break missingId;
      }
      LayoutDobBinding binding_layoutDob = LayoutDobBinding.bind(layoutDob);

      id = R.id.same_as_practice_address_checkbox;
      MaterialCheckBox sameAsPracticeAddressCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (sameAsPracticeAddressCheckbox == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.ssn_edit_text;
      TextInputEditText ssnEditText = ViewBindings.findChildViewById(rootView, id);
      if (ssnEditText == null) {
        break missingId;
      }

      id = R.id.ssn_input_layout;
      TextInputLayout ssnInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssnInputLayout == null) {
        break missingId;
      }

      id = R.id.stripe_information_footer;
      TextView stripeInformationFooter = ViewBindings.findChildViewById(rootView, id);
      if (stripeInformationFooter == null) {
        break missingId;
      }

      id = R.id.stripe_terms;
      MaterialCheckBox stripeTerms = ViewBindings.findChildViewById(rootView, id);
      if (stripeTerms == null) {
        break missingId;
      }

      // Fourteen constructor arguments. The two nested bindings take the place of their raw views,
      // and the first argument and contentContainer are the same object.
      return new FragmentMissingStripeInfoBinding((LinearLayout) rootView, binding_buttonPanel,
          contentContainer, last4OfSsnEditText, last4OfSsnInputLayout, binding_layoutDob,
          sameAsPracticeAddressCheckbox, scrollView, searchForAddressEditText,
          searchForAddressInputLayout, ssnEditText, ssnInputLayout, stripeInformationFooter,
          stripeTerms);
    }
    // Example: if stripe_terms is the only view missing, the eleven lookups before it pass, id
    // holds R.id.stripe_terms, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
