/*
 * Binds the consultation-notes layout: a LinearLayout root with an included button panel, a notes
 * text field with its TextInputLayout wrapper, and a ScrollView. Both inflate methods end in bind.
 * bind resolves the button panel first and wraps it in its own binding, then the field, its
 * wrapper and the scroll view. The first missing id stops the process with a NullPointerException
 * that names it.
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

public final class FragmentConsultNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so callers reach the panel's buttons through this object's own fields.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  @NonNull
  public final TextInputEditText notesEditText;

  @NonNull
  public final TextInputLayout notesTextLayout;

  @NonNull
  public final ScrollView scrollView;

  private FragmentConsultNotesBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutButtonPanelBinding buttonPanel, @NonNull TextInputEditText notesEditText,
      @NonNull TextInputLayout notesTextLayout, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.notesEditText = notesEditText;
    this.notesTextLayout = notesTextLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so root is this layout's top view rather than the parent, and
    // attached afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consult_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultNotesBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the view that was not found.
    missingId: {
      View buttonPanel;
      id = R.id.button_panel;
      buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // If the panel's own children are missing, its bind throws here, before the notes views are
      // checked.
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

      id = R.id.scroll_view;
      // Unlike the content container in the change-password binding, the scroll view is a separate
      // child found by id and not the root itself.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after all four lookups succeed.
      return new FragmentConsultNotesBinding((LinearLayout) rootView, binding_buttonPanel,
          notesEditText, notesTextLayout, scrollView);
    }
    // Reached only through a break; reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
