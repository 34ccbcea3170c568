/*
 * Gives typed access to the views of the fragment_base_consult_rate layout, whose root is a
 * ScrollView. inflate builds the view tree and hands it to bind, which checks five IDs in a fixed
 * order and fails on the first missing one. The included button panel is kept as its own binding
 * rather than as a raw view.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentBaseConsultRateBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText baseRateInput;

  @NonNull
  public final TextInputLayout baseRateLayout;

  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText pricingSummaryInput;

  @NonNull
  public final TextInputLayout pricingSummaryLayout;

  /**
   * The constructor is private, so instances exist only after bind has confirmed that all five
   * views are present.
   */
  private FragmentBaseConsultRateBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText baseRateInput, @NonNull TextInputLayout baseRateLayout,
      @NonNull LayoutNewButtonPanelBinding buttonPanel,
      @NonNull TextInputEditText pricingSummaryInput,
      @NonNull TextInputLayout pricingSummaryLayout) {
    this.rootView = rootView;
    this.baseRateInput = baseRateInput;
    this.baseRateLayout = baseRateLayout;
    this.buttonPanel = buttonPanel;
    this.pricingSummaryInput = pricingSummaryInput;
    this.pricingSummaryLayout = pricingSummaryLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseConsultRateBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attachment, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseConsultRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is attached by addView below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_base_consult_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseConsultRateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception naming its ID.
    int id;
    // The lookup order is base_rate_input, base_rate_layout, button_panel, pricing_summary_input,
    // then pricing_summary_layout. If the last two are both missing, only pricing_summary_input is
    // named in the exception.
    missingId: {
      id = R.id.base_rate_input;
      TextInputEditText baseRateInput = ViewBindings.findChildViewById(rootView, id);
      if (baseRateInput == null) {
        break missingId;
      }

      id = R.id.base_rate_layout;
      TextInputLayout baseRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseRateLayout == null) {
        break missingId;
      }

      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel is wrapped only after its null check, so a missing panel never reaches the
      // nested bind.
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.pricing_summary_input;
      TextInputEditText pricingSummaryInput = ViewBindings.findChildViewById(rootView, id);
      if (pricingSummaryInput == null) {
        break missingId;
      }

      id = R.id.pricing_summary_layout;
      TextInputLayout pricingSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricingSummaryLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; a tree with another root type fails with
      // ClassCastException.
      return new FragmentBaseConsultRateBinding((ScrollView) rootView, baseRateInput, baseRateLayout,
          binding_buttonPanel, pricingSummaryInput, pricingSummaryLayout);
    }
    // id still holds the ID whose lookup failed, so the resource name in the message points at the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
