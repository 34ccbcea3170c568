/*
 * Binds fragment_registration_agreements, a LinearLayout root, to a holder with two nested
 * bindings, a LayoutNewButtonPanelBinding and an ItemRegistrationSelectableBinding, plus hint and
 * title TextViews and a text MaterialButton. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up five ids in order, turns each of the two included views into its own
 * binding type as it is found, and constructs the holder only when all five are present.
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

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class FragmentRegistrationAgreementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The nested type is LayoutNewButtonPanelBinding, not the LayoutButtonPanelBinding that other
   * screens use, so the two fields are not interchangeable.
   */
  @NonNull
  public final LayoutNewButtonPanelBinding buttonPanel;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final ItemRegistrationSelectableBinding selectableItem;

  @NonNull
  public final MaterialButton textButton;

  @NonNull
  public final TextView titleTextView;

  private FragmentRegistrationAgreementsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewButtonPanelBinding buttonPanel, @NonNull TextView hintTextView,
      @NonNull ItemRegistrationSelectableBinding selectableItem,
      @NonNull MaterialButton textButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.hintTextView = hintTextView;
    this.selectableItem = selectableItem;
    this.textButton = textButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationAgreementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationAgreementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_registration_agreements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationAgreementsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in this order: button_panel, hint_text_view, selectable_item,
    // text_button, title_text_view. If only text_button is absent, id is R.id.text_button at the
    // break and the exception names it.
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutNewButtonPanelBinding binding_buttonPanel = LayoutNewButtonPanelBinding.bind(buttonPanel);

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.selectable_item;
      View selectableItem = ViewBindings.findChildViewById(rootView, id);
      if (selectableItem == null) {
        break missingId;
      }
      // The selectable item is bound to its nested type before text_button is searched for.
      ItemRegistrationSelectableBinding binding_selectableItem = ItemRegistrationSelectableBinding.bind(selectableItem);

      id = R.id.text_button;
      MaterialButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentRegistrationAgreementsBinding((LinearLayout) rootView,
          binding_buttonPanel, hintTextView, binding_selectableItem, textButton, titleTextView);
    }
    // This line is reached only through a break, so id is always the last id assigned, which is
    // the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
