/*
 * Binds the fragment_cpt_code layout, whose root is a RelativeLayout, to a button panel and a
 * notes input. bind finds the button_panel child and wraps it in a LayoutButtonPanelBinding. It
 * then finds notes_edit_text and notes_text_layout as separate lookups under the root. The binding
 * is returned only when all three are present; otherwise the first missing id is reported in an
 * exception.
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

public final class FragmentCptCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  /**
   * The editable notes field, typed as TextInputEditText.
   */
  @NonNull
  public final TextInputEditText notesEditText;

  /**
   * The TextInputLayout around the notes field; it is found by its own id rather than derived from
   * notesEditText.
   */
  @NonNull
  public final TextInputLayout notesTextLayout;

  private FragmentCptCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull TextInputEditText notesEditText,
      @NonNull TextInputLayout notesTextLayout) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.notesEditText = notesEditText;
    this.notesTextLayout = notesTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCptCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCptCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the later addView call throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cpt_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCptCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_panel;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The panel's children are bound at once, so a failure inside LayoutButtonPanelBinding.bind
      // stops binding before the notes views are searched for.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      id = R.id.notes_edit_text;
      TextInputEditText notesEditText = ViewBindings.findChildViewById(rootView, id);
      if (notesEditText == null) {
        break missingId;
      }

      id = R.id.notes_text_layout;
      TextInputLayout notesTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesTextLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after every lookup succeeds; a different root type
      // raises a ClassCastException here.
      return new FragmentCptCodeBinding((RelativeLayout) rootView, binding_buttonPanel,
          notesEditText, notesTextLayout);
    }
    // id still holds the id of the lookup that returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
