/*
 * Wraps one tutorial page: a ConstraintLayout holding a bottom LinearLayout, a title, a
 * description and an image. Both inflate overloads end in bind, which looks up the four children
 * in a fixed order under the given root. On success bind passes them to the private constructor;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class LayoutTutorialPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Exposed so callers can reach the bottom section as a container.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleTextView;

  private LayoutTutorialPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView descriptionTextView,
      @NonNull ImageView imageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached page whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The page is added to it only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_tutorial_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Lookups run bottom_layout, description_text_view, image_view, title_text_view. The first
    // that returns null breaks out of this block with id still naming it.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The same image_view id also appears in the pattern-check binding. That is harmless,
      // because the search is limited to this page's root.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all four children exist. A root that is not a ConstraintLayout fails the
      // cast.
      return new LayoutTutorialPageBinding((ConstraintLayout) rootView, bottomLayout,
          descriptionTextView, imageView, titleTextView);
    }
    // The message includes the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
