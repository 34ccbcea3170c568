/*
 * Binds the views of the personal-summary editing layout into one holder: a button panel, a text
 * field and its wrapping input layout. inflate builds the tree without attaching it first, then
 * bind looks the children up by ID and either returns the holder or throws a NullPointerException
 * naming the missing resource. getRoot returns the RelativeLayout at the top.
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

public final class FragmentEditPersonalSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding built by bind from the button_panel view; callers reach the panel through it
   * rather than through a raw view.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText personalSummaryTextEdit;

  @NonNull
  public final TextInputLayout personalSummaryTextLayout;

  private FragmentEditPersonalSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel,
      @NonNull TextInputEditText personalSummaryTextEdit,
      @NonNull TextInputLayout personalSummaryTextLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.personalSummaryTextEdit = personalSummaryTextEdit;
    this.personalSummaryTextLayout = personalSummaryTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPersonalSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller then attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPersonalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching, so attachToParent alone decides whether
    // the root is added; when it is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_edit_personal_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPersonalSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel is bound as soon as it is found, before the text fields are looked up.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.personal_summary_text_edit;
      TextInputEditText personalSummaryTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (personalSummaryTextEdit == null) {
        break missingId;
      }

      id = R.id.personal_summary_text_layout;
      TextInputLayout personalSummaryTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalSummaryTextLayout == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; another root type fails here with a
      // ClassCastException.
      return new FragmentEditPersonalSummaryBinding((RelativeLayout) rootView, binding_buttonPanel,
          personalSummaryTextEdit, personalSummaryTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
