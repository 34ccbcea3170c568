/*
 * Gives typed access to the date separator item of the chat, a ConstraintLayout holding a
 * background, the date text, a delimiter and a shadow. inflate builds it, and bind resolves those
 * four children, returning a binding only when every one is found. Unlike the other item bindings
 * here, it exposes the root only through getRoot, with no public field for it.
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

/**
 * @noinspection ALL
 */
public final class ItemChatDateHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg, delimiter and shadow are kept as plain View, so no type-specific methods are available on
   * them.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View delimiter;

  @NonNull
  public final View shadow;

  private ItemChatDateHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView dateText, @NonNull View delimiter, @NonNull View shadow) {
    this.rootView = rootView;
    this.bg = bg;
    this.dateText = dateText;
    this.delimiter = delimiter;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below, never by the inflater, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_chat_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatDateHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new ItemChatDateHeaderBinding((ConstraintLayout) rootView, bg, dateText, delimiter,
          shadow);
    }
    // id names the first of bg, date_text, delimiter and shadow that came back null. A root of the
    // wrong type instead throws ClassCastException at the cast in the return statement, once all
    // four are found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
