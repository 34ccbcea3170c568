/*
 * Binds view_collab_pa, a ConstraintLayout root holding a divider view and a TextView. inflate
 * creates the layout and passes it to bind, which finds the two children by id in a fixed order.
 * If either is absent, bind throws with that child's resource name; otherwise it returns an
 * immutable holder of all three references.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ViewCollabPaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget carrying the delimiter2 id satisfies the lookup.
   */
  @NonNull
  public final View delimiter2;

  @NonNull
  public final TextView textView;

  private ViewCollabPaBinding(@NonNull ConstraintLayout rootView, @NonNull View delimiter2,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.delimiter2 = delimiter2;
    this.textView = textView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollabPaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCollabPaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.view_collab_pa, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCollabPaBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in declaration order; if delimiter2 is missing, the text view is never
      // searched and the error names delimiter2.
      id = R.id.delimiter2;
      View delimiter2 = ViewBindings.findChildViewById(rootView, id);
      if (delimiter2 == null) {
        break missingId;
      }

      id = R.id.text_view;
      // The generic lookup is cast to TextView on assignment, so a view of another type under this
      // id throws ClassCastException.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root type fails here.
      return new ViewCollabPaBinding((ConstraintLayout) rootView, delimiter2, textView);
    }
    // id holds whichever lookup broke out, for example R.id.text_view when only the text view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
