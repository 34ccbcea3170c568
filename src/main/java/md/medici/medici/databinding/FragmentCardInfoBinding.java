/*
 * Provides typed fields for the views of the fragment_card_info layout, rooted in a LinearLayout.
 * inflate creates the view tree from the layout and passes it to bind; bind can also be used on a
 * tree that already exists. bind checks fourteen IDs in a fixed order, wraps the included button
 * panel and top banner in their own bindings, and throws on the first ID it cannot find. Each card
 * field pairs an edit text with its surrounding input layout, and the two are looked up
 * separately.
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

/**
 * Each field is final and set only by the private constructor, so one binding always refers to a
 * single view tree.
 */
public final class FragmentCardInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText cardHolderEditText;

  @NonNull
  public final TextInputLayout cardHolderTextLayout;

  @NonNull
  public final TextInputEditText cardNumberEditText;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  /**
   * Along with stripeTerms, this is one of two MaterialCheckBox fields; they are distinguished
   * only by their IDs, checkbox and stripe_terms.
   */
  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextInputEditText cvvEditText;

  @NonNull
  public final TextInputLayout cvvTextLayout;

  @NonNull
  public final TextView defaultTextView;

  @NonNull
  public final TextInputEditText expirationEditText;

  @NonNull
  public final TextInputLayout expirationTextLayout;

  @NonNull
  public final TextView payoutDescription;

  @NonNull
  public final MaterialCheckBox stripeTerms;

  /**
   * This holds the included banner as an ItemBannerBlueBinding, built from the view found under
   * top_banner.
   */
  @NonNull
  public final ItemBannerBlueBinding topBanner;

  /**
   * The constructor is private, so callers must go through bind, which guarantees that none of
   * these arguments is null.
   */
  private FragmentCardInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextInputEditText cardHolderEditText,
      @NonNull TextInputLayout cardHolderTextLayout,
      @NonNull TextInputEditText cardNumberEditText,
      @NonNull TextInputLayout cardNumberLayout, @NonNull MaterialCheckBox checkbox,
      @NonNull TextInputEditText cvvEditText,
      @NonNull TextInputLayout cvvTextLayout, @NonNull TextView defaultTextView,
      @NonNull TextInputEditText expirationEditText,
      @NonNull TextInputLayout expirationTextLayout, @NonNull TextView payoutDescription,
      @NonNull MaterialCheckBox stripeTerms, @NonNull ItemBannerBlueBinding topBanner) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.cardHolderEditText = cardHolderEditText;
    this.cardHolderTextLayout = cardHolderTextLayout;
    this.cardNumberEditText = cardNumberEditText;
    this.cardNumberLayout = cardNumberLayout;
    this.checkbox = checkbox;
    this.cvvEditText = cvvEditText;
    this.cvvTextLayout = cvvTextLayout;
    this.defaultTextView = defaultTextView;
    this.expirationEditText = expirationEditText;
    this.expirationTextLayout = expirationTextLayout;
    this.payoutDescription = payoutDescription;
    this.stripeTerms = stripeTerms;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, while attachment is the literal false; the
    // addView call below performs any attaching.
    View root = inflater.inflate(R.layout.fragment_card_info, parent, false);
    if (attachToParent) {
      // This dereferences parent, so asking to attach with a null parent is not supported by this
      // path.
      parent.addView(root);
    }
    // bind runs after the optional attach, so the same checks apply whether or not the root was
    // added to a parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCardInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    // id changes before every lookup and keeps its last value when a break exits the block. For
    // example, with both cvv_text_layout and payout_description missing, the break happens at
    // cvv_text_layout, which comes earlier, so that is the ID reported.
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel is wrapped immediately after its null check, so a missing button_panel breaks
      // out before the nested bind runs.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.card_holder_edit_text;
      TextInputEditText cardHolderEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderEditText == null) {
        break missingId;
      }

      id = R.id.card_holder_text_layout;
      TextInputLayout cardHolderTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHolderTextLayout == null) {
        break missingId;
      }

      id = R.id.card_number_edit_text;
      TextInputEditText cardNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEditText == null) {
        break missingId;
      }

      id = R.id.card_number_layout;
      TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.cvv_edit_text;
      TextInputEditText cvvEditText = ViewBindings.findChildViewById(rootView, id);
      if (cvvEditText == null) {
        break missingId;
      }

      id = R.id.cvv_text_layout;
      TextInputLayout cvvTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvvTextLayout == null) {
        break missingId;
      }

      id = R.id.default_text_view;
      TextView defaultTextView = ViewBindings.findChildViewById(rootView, id);
      if (defaultTextView == null) {
        break missingId;
      }

      // Expiration, like the card holder, card number and CVV fields, needs both its edit text and
      // its layout present; a layout without its edit text still fails here.
      id = R.id.expiration_edit_text;
      TextInputEditText expirationEditText = ViewBindings.findChildViewById(rootView, id);
      if (expirationEditText == null) {
        break missingId;
      }

      id = R.id.expiration_text_layout;
      TextInputLayout expirationTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (expirationTextLayout == null) {
        break missingId;
      }

      id = R.id.payout_description;
      TextView payoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (payoutDescription == null) {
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
      // As with the button panel, the nested bind is reached only once top_banner has been found.
      ItemBannerBlueBinding binding_topBanner = ItemBannerBlueBinding.bind(topBanner);

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when all fourteen lookups succeed.
      return new FragmentCardInfoBinding((LinearLayout) rootView, binding_buttonPanel,
          cardHolderEditText, cardHolderTextLayout, cardNumberEditText, cardNumberLayout, checkbox,
          cvvEditText, cvvTextLayout, defaultTextView, expirationEditText, expirationTextLayout,
          payoutDescription, stripeTerms, binding_topBanner);
    }
    // getResourceName converts the failing numeric ID into its resource name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
