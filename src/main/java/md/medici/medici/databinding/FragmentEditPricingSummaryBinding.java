/*
 * Binds the pricing-summary editing layout, whose required views are a button panel, a text field
 * and the input layout around it. inflate creates the view tree, optionally adds it to a parent,
 * and passes it to bind; bind resolves the children by ID and returns a holder, or throws naming
 * the first absent ID. getRoot returns the RelativeLayout root.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentEditPricingSummaryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText pricingSummaryTextEdit;

  @NonNull
  public final TextInputLayout pricingSummaryTextLayout;

  private FragmentEditPricingSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel,
      @NonNull TextInputEditText pricingSummaryTextEdit,
      @NonNull TextInputLayout pricingSummaryTextLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.pricingSummaryTextEdit = pricingSummaryTextEdit;
    this.pricingSummaryTextLayout = pricingSummaryTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPricingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPricingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the optional add below is a separate step and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_pricing_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPricingSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // A break from any check below jumps past the return to the error code, with id still set to
    // the view that failed.
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.pricing_summary_text_edit;
      TextInputEditText pricingSummaryTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (pricingSummaryTextEdit == null) {
        break missingId;
      }

      id = R.id.pricing_summary_text_layout;
      TextInputLayout pricingSummaryTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingSummaryTextLayout == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded; the root must be a RelativeLayout for the
      // cast to hold.
      return new FragmentEditPricingSummaryBinding((RelativeLayout) rootView, binding_buttonPanel,
          pricingSummaryTextEdit, pricingSummaryTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so callers that want to handle a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
