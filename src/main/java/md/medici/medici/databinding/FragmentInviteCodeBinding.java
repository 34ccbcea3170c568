/*
 * Binds an invite-code screen made of a linear-layout root and four text views for the code, a
 * description, a hint and the invite text. inflate produces the tree, and bind looks up
 * code_text_view, description_text_view, hint_text_view and invite_text_view in that order. bind
 * stops at the first absent view and throws with its resource name. Only when all four exist is
 * the root cast to LinearLayout and an instance built.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class FragmentInviteCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView inviteTextView;

  /**
   * Takes views that bind has already checked and does no checking of its own.
   */
  private FragmentInviteCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView codeTextView, @NonNull TextView descriptionTextView,
      @NonNull TextView hintTextView, @NonNull TextView inviteTextView) {
    this.rootView = rootView;
    this.codeTextView = codeTextView;
    this.descriptionTextView = descriptionTextView;
    this.hintTextView = hintTextView;
    this.inviteTextView = inviteTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; attaching, when requested, happens on the next lines and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was attached, the root remains added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInviteCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.code_text_view;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.invite_text_view;
      TextView inviteTextView = ViewBindings.findChildViewById(rootView, id);
      if (inviteTextView == null) {
        break missingId;
      }

      return new FragmentInviteCodeBinding((LinearLayout) rootView, codeTextView,
          descriptionTextView, hintTextView, inviteTextView);
    }
    // For example, if only hint_text_view is absent, id still holds its value and the message ends
    // with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
