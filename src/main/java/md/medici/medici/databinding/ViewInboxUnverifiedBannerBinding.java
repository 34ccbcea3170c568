/*
 * Binds view_inbox_unverified_banner, a ConstraintLayout holding three text views: a description,
 * a link and a title. inflate builds the layout and hands it to bind, which looks up the three
 * text views by id in that order and throws with the name of the first one missing. The
 * unverifiedBanner field takes no lookup, so it can never be the cause of that error. On success,
 * one immutable binding exposes the root and all four references.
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

public final class ViewInboxUnverifiedBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Holds the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout unverifiedBanner;

  private ViewInboxUnverifiedBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull TextView linkTextView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout unverifiedBanner) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.linkTextView = linkTextView;
    this.titleTextView = titleTextView;
    this.unverifiedBanner = unverifiedBanner;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInboxUnverifiedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInboxUnverifiedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is the ConstraintLayout root that bind expects.
    View root = inflater.inflate(R.layout.view_inbox_unverified_banner, parent, false);
    // Passing true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInboxUnverifiedBannerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Checked first; if every text view is missing, the error names description_text_view.
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.link_text_view;
      // A view of another class under this id throws ClassCastException on assignment.
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      // Reaching this lookup means the description and the link were found, so a missing title
      // leaves id at R.id.title_text_view.
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The banner is the root layout itself.
      ConstraintLayout unverifiedBanner = (ConstraintLayout) rootView;

      // Both constructor arguments for the root and the banner are the same cast object, so a root
      // that is not a ConstraintLayout fails here at the first cast.
      return new ViewInboxUnverifiedBannerBinding((ConstraintLayout) rootView, descriptionTextView,
          linkTextView, titleTextView, unverifiedBanner);
    }
    // Only the three text view ids can reach this point, since the banner needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
