/*
 * Wraps the password-hints layout: a LinearLayout root holding three hint rows, each wrapped in
 * turn by LayoutPasswordPatternCheckBinding. Both inflate overloads end in bind, and callers may
 * also call bind directly on a view they already have. bind looks up each required child in a
 * fixed order and builds a nested binding for each row. If a view is missing, bind throws a
 * NullPointerException naming the first missing id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class LayoutPasswordHintsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPasswordPatternCheckBinding hint1Item;

  @NonNull
  public final LayoutPasswordPatternCheckBinding hint2Item;

  @NonNull
  public final LayoutPasswordPatternCheckBinding hint3Item;

  /**
   * Holds the same LinearLayout object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final LinearLayout passwordHints;

  private LayoutPasswordHintsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPasswordPatternCheckBinding hint1Item,
      @NonNull LayoutPasswordPatternCheckBinding hint2Item,
      @NonNull LayoutPasswordPatternCheckBinding hint3Item,
      @NonNull LinearLayout passwordHints) {
    this.rootView = rootView;
    this.hint1Item = hint1Item;
    this.hint2Item = hint2Item;
    this.hint3Item = hint3Item;
    this.passwordHints = passwordHints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordHintsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater only uses parent to build layout params
    // for the root. Attaching happens separately below, so bind always receives the layout's own
    // root view.
    View root = inflater.inflate(R.layout.layout_password_hints, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordHintsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // A failed lookup breaks out of this labeled block and skips construction, leaving id set to
    // the id that failed. Lookups run in order, so if both hint_1_item and hint_3_item are
    // missing, only hint_1_item is reported.
    missingId: {
      id = R.id.hint_1_item;
      View hint1Item = ViewBindings.findChildViewById(rootView, id);
      if (hint1Item == null) {
        break missingId;
      }
      // The nested bind checks the row's own children and can throw with that row's missing id
      // before hint_2_item is even looked up.
      LayoutPasswordPatternCheckBinding binding_hint1Item = LayoutPasswordPatternCheckBinding.bind(hint1Item);

      id = R.id.hint_2_item;
      View hint2Item = ViewBindings.findChildViewById(rootView, id);
      if (hint2Item == null) {
        break missingId;
      }
      LayoutPasswordPatternCheckBinding binding_hint2Item = LayoutPasswordPatternCheckBinding.bind(hint2Item);

      id = R.id.hint_3_item;
      View hint3Item = ViewBindings.findChildViewById(rootView, id);
      if (hint3Item == null) {
        break missingId;
      }
      LayoutPasswordPatternCheckBinding binding_hint3Item = LayoutPasswordPatternCheckBinding.bind(hint3Item);

      // The root is taken directly instead of looked up, because findChildViewById searches only
      // below the root. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout passwordHints = (LinearLayout) rootView;

      return new LayoutPasswordHintsBinding((LinearLayout) rootView, binding_hint1Item,
          binding_hint2Item, binding_hint3Item, passwordHints);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
