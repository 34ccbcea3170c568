/*
 * Binds view_inbox_no_contacts, a LinearLayout root holding one MaterialButton. inflate builds the
 * layout and passes it to bind, which looks up that button by id. If it is missing, bind throws
 * with its resource name; otherwise it returns a binding exposing the root and the button.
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

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class ViewInboxNoContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind throws when the button cannot be found.
   */
  @NonNull
  public final MaterialButton inviteButton;

  private ViewInboxNoContactsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton inviteButton) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInboxNoContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInboxNoContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so bind always receives the layout root; the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.view_inbox_no_contacts, parent, false);
    // A null parent with this flag set fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInboxNoContactsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.invite_button;
      // The assignment casts the result to MaterialButton, so a view of another class under this
      // id throws ClassCastException, not the missing-id error.
      MaterialButton inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout.
      return new ViewInboxNoContactsBinding((LinearLayout) rootView, inviteButton);
    }
    // With a single lookup, id can only be R.id.invite_button here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
