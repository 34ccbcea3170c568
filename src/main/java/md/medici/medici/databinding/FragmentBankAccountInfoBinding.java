/*
 * Holds typed references to the views of the fragment_bank_account_info layout, so callers do not
 * repeat ID lookups. Instances come only from bind, which is called either directly on an existing
 * view tree or through inflate, which first inflates the layout. bind looks up each required view
 * by ID in a fixed order and stops at the first one that is absent, throwing an exception that
 * names that ID. The button panel and top banner sections are stored as their own binding objects
 * rather than as raw views.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

/**
 * Every view field is final and set once in the private constructor, so a binding keeps pointing
 * at the view tree it was built from; a new tree needs a new instance from bind or inflate.
 */
public final class FragmentBankAccountInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accountInfoContainer;

  @NonNull
  public final TextInputEditText accountNumberEditText;

  @NonNull
  public final TextInputLayout accountNumberInputLayout;

  @NonNull
  public final TextView accountNumberLabel;

  @NonNull
  public final TextView accountNumberTextView;

  /**
   * Holds the included button panel as a LayoutNewButtonPanelBinding, so its inner views are
   * reached through that object rather than through fields of this class.
   */
  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextView defaultTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextInputEditText routingNumberEditText;

  @NonNull
  public final TextInputLayout routingNumberInputLayout;

  @NonNull
  public final TextView routingNumberLabel;

  @NonNull
  public final TextView routingNumberTextView;

  /**
   * This is a second MaterialCheckBox, separate from checkbox; the two are told apart only by
   * their IDs.
   */
  @NonNull
  public final MaterialCheckBox stripeTerms;

  /**
   * Like buttonPanel, the included banner is held as its own binding, built from the view found
   * under top_banner.
   */
  @NonNull
  public final ItemBannerBlueBinding topBanner;

  /**
   * The constructor is private, so bind is the only way to build an instance, and every argument
   * has already passed its null check.
   */
  private FragmentBankAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountInfoContainer,
      @NonNull TextInputEditText accountNumberEditText,
      @NonNull TextInputLayout accountNumberInputLayout, @NonNull TextView accountNumberLabel,
      @NonNull TextView accountNumberTextView, @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView defaultTextView,
      @NonNull TextView descriptionTextView,
      @NonNull TextInputEditText routingNumberEditText,
      @NonNull TextInputLayout routingNumberInputLayout, @NonNull TextView routingNumberLabel,
      @NonNull TextView routingNumberTextView, @NonNull MaterialCheckBox stripeTerms,
      @NonNull ItemBannerBlueBinding topBanner) {
    this.rootView = rootView;
    this.accountInfoContainer = accountInfoContainer;
    this.accountNumberEditText = accountNumberEditText;
    this.accountNumberInputLayout = accountNumberInputLayout;
    this.accountNumberLabel = accountNumberLabel;
    this.accountNumberTextView = accountNumberTextView;
    this.buttonPanel = buttonPanel;
    this.checkbox = checkbox;
    this.defaultTextView = defaultTextView;
    this.descriptionTextView = descriptionTextView;
    this.routingNumberEditText = routingNumberEditText;
    this.routingNumberInputLayout = routingNumberInputLayout;
    this.routingNumberLabel = routingNumberLabel;
    this.routingNumberTextView = routingNumberTextView;
    this.stripeTerms = stripeTerms;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBankAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to derive layout parameters for the
    // root; they come into play once the root is added to a parent elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBankAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters; the attach
    // flag is the literal false here, and any attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.fragment_bank_account_info, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and it dereferences parent, so that case needs
      // a non-null parent.
      parent.addView(root);
    }
    // Binding happens after any attach, so both paths return an object whose lookups have all been
    // checked.
    return bind(root);
  }

  @NonNull
  public static FragmentBankAccountInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the ID
    // that failed. For example, if account_number_label and top_banner are both absent, the break
    // fires at account_number_label first, and only that name is reported.
    missingId: {
      id = R.id.account_info_container;
      RelativeLayout accountInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoContainer == null) {
        break missingId;
      }

      id = R.id.account_number_edit_text;
      TextInputEditText accountNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberEditText == null) {
        break missingId;
      }

      id = R.id.account_number_input_layout;
      TextInputLayout accountNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.account_number_label;
      TextView accountNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLabel == null) {
        break missingId;
      }

      id = R.id.account_number_text_view;
      TextView accountNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTextView == null) {
        break missingId;
      }

      id = R.id.button_panel;
      // The view is looked up as a plain View, because only its nested binding needs its contents;
      // it is wrapped after the null check.
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // This line is placed after the null check so that a missing panel breaks out before
      // LayoutNewButtonPanelBinding.bind is ever called.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.default_text_view;
      TextView defaultTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.routing_number_edit_text;
      TextInputEditText routingNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberEditText == null) {
        break missingId;
      }

      id = R.id.routing_number_input_layout;
      TextInputLayout routingNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.routing_number_label;
      TextView routingNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberLabel == null) {
        break missingId;
      }

      id = R.id.routing_number_text_view;
      TextView routingNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (routingNumberTextView == null) {
        break missingId;
      }

      id = R.id.stripe_terms;
      MaterialCheckBox stripeTerms = ViewBindings.findChildViewById(rootView, id);
      if (stripeTerms == null) {
        break missingId;
      }

      id = R.id.top_banner;
      View topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }
      ItemBannerBlueBinding binding_topBanner = ItemBannerBlueBinding.bind(topBanner);

      // The cast assumes the root is a LinearLayout; any other root type fails with
      // ClassCastException, even after every lookup has succeeded.
      return new FragmentBankAccountInfoBinding((LinearLayout) rootView, accountInfoContainer,
          accountNumberEditText, accountNumberInputLayout, accountNumberLabel,
          accountNumberTextView, binding_buttonPanel, checkbox, defaultTextView, descriptionTextView,
          routingNumberEditText, routingNumberInputLayout, routingNumberLabel, routingNumberTextView,
          stripeTerms, binding_topBanner);
    }
    // This is reached only through a break; getResourceName turns the numeric ID into its resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
