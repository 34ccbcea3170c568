/*
 * Binds the screen for entering codes: a relative-layout root with a text input layout, its edit
 * text and an included button panel wrapped in its own binding. bind looks up the panel first,
 * then codes_edit_text, then codes_text_layout, and names the first missing one in the thrown
 * exception. Otherwise the four references are stored in a new instance, which callers read
 * through its public fields.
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

public final class FragmentIcdCodesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText codesEditText;

  @NonNull
  public final TextInputLayout codesTextLayout;

  private FragmentIcdCodesBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull TextInputEditText codesEditText,
      @NonNull TextInputLayout codesTextLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.codesEditText = codesEditText;
    this.codesTextLayout = codesTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIcdCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIcdCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters suited to that
    // parent without adding it; the optional addView follows.
    View root = inflater.inflate(R.layout.fragment_icd_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIcdCodesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The nested bind runs before the edit-text and layout lookups, and the constructor receives
      // its result rather than the raw panel view.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.codes_edit_text;
      TextInputEditText codesEditText = ViewBindings.findChildViewById(rootView, id);
      if (codesEditText == null) {
        break missingId;
      }

      id = R.id.codes_text_layout;
      TextInputLayout codesTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (codesTextLayout == null) {
        break missingId;
      }

      return new FragmentIcdCodesBinding((RelativeLayout) rootView, binding_buttonPanel,
          codesEditText, codesTextLayout);
    }
    // id still holds whichever lookup broke out of the block, so this resolves that id to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
