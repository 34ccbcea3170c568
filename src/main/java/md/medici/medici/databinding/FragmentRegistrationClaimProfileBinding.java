/*
 * Gives typed access to the views of the claim-profile registration layout: a LinearLayout root
 * holding a title and a hint TextView, a MediciRecyclerView and a MaterialButton. Both inflate
 * methods end in bind, and bind can also be called directly on a root that was inflated elsewhere.
 * bind looks up every required child by ID and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. A binding is therefore only built once all four views have
 * been found.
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

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentRegistrationClaimProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final MaterialButton textButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance comes from bind, which has already checked each view for null.
   */
  private FragmentRegistrationClaimProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hintTextView, @NonNull MediciRecyclerView recyclerView,
      @NonNull MaterialButton textButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.recyclerView = recyclerView;
    this.textButton = textButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationClaimProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the XML root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegistrationClaimProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater, so parent only supplies layout
    // parameters here. Attaching is done by the explicit addView below, which throws
    // NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_registration_claim_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationClaimProfileBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it still names the view that was absent: a
    // layout without text_button breaks at the third check with id equal to R.id.text_button.
    int id;
    missingId: {
      id = R.id.hint_text_view;
      TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_button;
      MaterialButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type passed to
      // bind throws ClassCastException instead of the missing-view error.
      return new FragmentRegistrationClaimProfileBinding((LinearLayout) rootView, hintTextView,
          recyclerView, textButton, titleTextView);
    }
    // Only a break reaches this point. getResourceName turns the numeric ID into a
    // package:type/entry name, so the message ends in id/text_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
