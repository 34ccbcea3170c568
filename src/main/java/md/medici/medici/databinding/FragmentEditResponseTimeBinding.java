/*
 * Binds the response-time editing layout, whose root is a ConstraintLayout holding a button panel,
 * a grid container and a title text. inflate builds the tree and calls bind, which finds each
 * child by ID and returns the holder, or throws with the resource name of the first ID it cannot
 * find.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class FragmentEditResponseTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  /**
   * Typed as the androidx GridLayout; a container of another class would fail at the assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final GridLayout container;

  @NonNull
  public final TextView titleText;

  private FragmentEditResponseTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull GridLayout container,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditResponseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditResponseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is done below only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_response_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditResponseTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      // Looked up after the panel, so if both are missing the error names button_panel.
      id = R.id.container;
      GridLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentEditResponseTimeBinding((ConstraintLayout) rootView, binding_buttonPanel,
          container, titleText);
    }
    // getResourceName turns the integer ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
