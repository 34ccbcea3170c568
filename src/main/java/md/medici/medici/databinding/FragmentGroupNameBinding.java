/*
 * Binds a group-name entry screen: a relative-layout root holding a text input layout, its edit
 * text and an included button panel that gets its own nested binding. inflate builds the tree, and
 * bind checks each id in turn and throws with the name of the first one that is absent. Only after
 * all three checks pass is an instance created.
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

public final class FragmentGroupNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a nested binding rather than a raw view, so callers reach the panel's children through
   * it.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputLayout groupNameLayout;

  @NonNull
  public final TextInputEditText groupNameText;

  private FragmentGroupNameBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull TextInputLayout groupNameLayout,
      @NonNull TextInputEditText groupNameText) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.groupNameLayout = groupNameLayout;
    this.groupNameText = groupNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here even when attaching is requested; addView does it afterwards,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupNameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_panel;
      // Looked up as a plain View because only its binding is kept, not the view itself.
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel's own binding is built before the remaining lookups, so whatever that call does
      // with an incomplete panel happens ahead of the checks for the text fields.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.group_name_layout;
      TextInputLayout groupNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.group_name_text;
      TextInputEditText groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has passed.
      return new FragmentGroupNameBinding((RelativeLayout) rootView, binding_buttonPanel,
          groupNameLayout, groupNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
