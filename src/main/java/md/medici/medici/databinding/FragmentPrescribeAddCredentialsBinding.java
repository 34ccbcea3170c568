/*
 * Binds fragment_prescribe_add_credentials, a LinearLayout root, to a holder for its form: a
 * nested button panel, a content ScrollView, a TextInputLayout and TextInputEditText pair for each
 * of the deaNumber and npiNumber fields, and a nested LayoutDobBinding. The inflate overloads end
 * in bind, which checks seven ids in a fixed order and builds the holder only when every one
 * resolves. The first id that is absent is reported in a NullPointerException.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import md.medici.medici.R;

public final class FragmentPrescribeAddCredentialsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final TextInputEditText deaNumberEditText;

  /**
   * This is the outer layout of the deaNumber field. Its inner edit text is the separate
   * deaNumberEditText field, and both are looked up directly from the root.
   */
  @NonNull
  public final TextInputLayout deaNumberTextLayout;

  /**
   * Typed as LayoutDobBinding rather than View, and built from the layout_dob view during bind.
   */
  @NonNull
  public final LayoutDobBinding layoutDob;

  @NonNull
  public final TextInputEditText npiNumberEditText;

  @NonNull
  public final TextInputLayout npiNumberTextLayout;

  private FragmentPrescribeAddCredentialsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull ScrollView contentScrollView,
      @NonNull TextInputEditText deaNumberEditText, @NonNull TextInputLayout deaNumberTextLayout,
      @NonNull LayoutDobBinding layoutDob, @NonNull TextInputEditText npiNumberEditText,
      @NonNull TextInputLayout npiNumberTextLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.contentScrollView = contentScrollView;
    this.deaNumberEditText = deaNumberEditText;
    this.deaNumberTextLayout = deaNumberTextLayout;
    this.layoutDob = layoutDob;
    this.npiNumberEditText = npiNumberEditText;
    this.npiNumberTextLayout = npiNumberTextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrescribeAddCredentialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrescribeAddCredentialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching happens by hand so that bind receives
    // this layout's root rather than the parent, which inflate would otherwise return.
    View root = inflater.inflate(R.layout.fragment_prescribe_add_credentials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescribeAddCredentialsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order: button_panel, content_scroll_view, the deaNumber edit text
    // and layout, layout_dob, then the npiNumber edit text and layout. For example, if the first
    // four succeed and layout_dob is absent, id holds R.id.layout_dob at the break and the message
    // names that resource.
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.content_scroll_view;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.deaNumber_edit_text;
      TextInputEditText deaNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (deaNumberEditText == null) {
        break missingId;
      }

      id = R.id.deaNumber_text_layout;
      TextInputLayout deaNumberTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (deaNumberTextLayout == null) {
        break missingId;
      }

      id = R.id.layout_dob;
      View layoutDob = ViewBindings.findChildViewById(rootView, id);
      if (layoutDob == null) {
        break missingId;
      }
      // The layout_dob view is bound to its nested type before the npiNumber lookups start.
      LayoutDobBinding binding_layoutDob = LayoutDobBinding.bind(layoutDob);

      id = R.id.npiNumber_edit_text;
      TextInputEditText npiNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (npiNumberEditText == null) {
        break missingId;
      }

      id = R.id.npiNumber_text_layout;
      TextInputLayout npiNumberTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (npiNumberTextLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentPrescribeAddCredentialsBinding((LinearLayout) rootView,
          binding_buttonPanel, contentScrollView, deaNumberEditText, deaNumberTextLayout,
          binding_layoutDob, npiNumberEditText, npiNumberTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
