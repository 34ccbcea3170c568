/*
 * Binds a layout with a RelativeLayout root and two MaterialButtons, one to add codes and one to
 * skip. Both inflate methods end in bind, which finds add_codes_button and then skip_button. It
 * returns a binding when both are present and otherwise throws a NullPointerException naming
 * whichever was missing first.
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

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class FragmentConsultAddOrSkipCodesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addCodesButton;

  @NonNull
  public final MaterialButton skipButton;

  private FragmentConsultAddOrSkipCodesBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addCodesButton, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.addCodesButton = addCodesButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultAddOrSkipCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultAddOrSkipCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; it is added to the
    // parent afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consult_add_or_skip_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultAddOrSkipCodesBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return to the throw, with id still set to the button that was not
    // found.
    missingId: {
      id = R.id.add_codes_button;
      MaterialButton addCodesButton = ViewBindings.findChildViewById(rootView, id);
      if (addCodesButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout here; a root of any other type throws
      // ClassCastException even when both buttons exist.
      return new FragmentConsultAddOrSkipCodesBinding((RelativeLayout) rootView, addCodesButton,
          skipButton);
    }
    // Only reached when a lookup returned null; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
