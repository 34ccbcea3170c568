/*
 * Binds the consult rate editing layout, whose root must be a LinearLayout, to typed fields.
 * inflate inflates R.layout.fragment_edit_consult_rate and passes the root to bind. bind finds
 * each required child by id in alphabetical order, wraps the included button panel in its own
 * LayoutNewButtonPanelBinding, and builds an immutable holder. A missing id makes bind throw a
 * NullPointerException naming that id. Here every public field comes from a lookup, and none of
 * them is the root itself.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentEditConsultRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for an included layout, not a view. Reach its buttons through this object's
   * fields.
   */
  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView feeTextView;

  @NonNull
  public final TextView platformFeeTextViews;

  /**
   * TextInputEditText is the Material text field, typed so callers get its subclass API without a
   * cast.
   */
  @NonNull
  public final TextInputEditText rateEditText;

  @NonNull
  public final TextInputLayout rateLayout;

  @NonNull
  public final TextView receiveTextView;

  /**
   * Found as a child by id. The scroll container is not the root here; the root stays the
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout youWillReceive;

  @NonNull
  public final TextView youWillReceiveTextView;

  /**
   * Private, so instances come only from bind, and only after all lookups have succeeded.
   */
  private FragmentEditConsultRateBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextView descriptionTextView, @NonNull TextView feeTextView,
      @NonNull TextView platformFeeTextViews, @NonNull TextInputEditText rateEditText,
      @NonNull TextInputLayout rateLayout, @NonNull TextView receiveTextView,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout youWillReceive,
      @NonNull TextView youWillReceiveTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.descriptionTextView = descriptionTextView;
    this.feeTextView = feeTextView;
    this.platformFeeTextViews = platformFeeTextViews;
    this.rateEditText = rateEditText;
    this.rateLayout = rateLayout;
    this.receiveTextView = receiveTextView;
    this.scrollView = scrollView;
    this.youWillReceive = youWillReceive;
    this.youWillReceiveTextView = youWillReceiveTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditConsultRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditConsultRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself. When attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_edit_consult_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditConsultRateBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block when a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.button_panel;
      // Located as a plain View because it roots an included layout. It is turned into its own
      // binding right away, before the remaining lookups run.
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The nested binding is created right after the null check, so an included panel that fails
      // there fails before description_text_view is searched.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.fee_text_view;
      TextView feeTextView = ViewBindings.findChildViewById(rootView, id);
      if (feeTextView == null) {
        break missingId;
      }

      id = R.id.platform_fee_text_views;
      TextView platformFeeTextViews = ViewBindings.findChildViewById(rootView, id);
      if (platformFeeTextViews == null) {
        break missingId;
      }

      id = R.id.rate_edit_text;
      // Each lookup casts to its declared type on assignment; a view with this id but another
      // class throws ClassCastException.
      TextInputEditText rateEditText = ViewBindings.findChildViewById(rootView, id);
      if (rateEditText == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      TextInputLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.receive_text_view;
      TextView receiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (receiveTextView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.you_will_receive;
      RelativeLayout youWillReceive = ViewBindings.findChildViewById(rootView, id);
      if (youWillReceive == null) {
        break missingId;
      }

      // Last required lookup; a null here reports you_will_receive_text_view.
      id = R.id.you_will_receive_text_view;
      TextView youWillReceiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (youWillReceiveTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast makes a root that is not a LinearLayout
      // fail here with ClassCastException.
      return new FragmentEditConsultRateBinding((LinearLayout) rootView, binding_buttonPanel,
          descriptionTextView, feeTextView, platformFeeTextViews, rateEditText, rateLayout,
          receiveTextView, scrollView, youWillReceive, youWillReceiveTextView);
    }
    // Runs only after a break. id holds the failed lookup, so the message names the exact view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
