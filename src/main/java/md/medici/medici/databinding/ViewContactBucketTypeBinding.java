/*
 * Binds view_contact_bucket_type, a ConstraintLayout root with six children: a badge, a button, an
 * image and three text views. inflate builds the layout and passes it to bind. bind looks up each
 * child by id in alphabetical order of the ids, stops at the first missing one and throws with its
 * resource name. When all six are present, it returns one binding that exposes every child as a
 * final field.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class ViewContactBucketTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every child field, it is non-null after construction, because bind never builds a binding
   * with a child missing.
   */
  @NonNull
  public final TextView badgeView;

  /**
   * Declared as MaterialButton, so the view with id button must be that class or a subclass.
   */
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private ViewContactBucketTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeView, @NonNull MaterialButton button,
      @NonNull TextView descriptionTextView, @NonNull ImageView imageView,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.button = button;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContactBucketTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContactBucketTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind receives the layout root; any attaching is done explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.view_contact_bucket_type, parent, false);
    // A non-null parent is required whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContactBucketTypeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Six lookups share one id variable; each step overwrites it before searching, so at the
      // break it names only the failing child.
      id = R.id.badge_view;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.button;
      // A view under this id that is not a MaterialButton throws ClassCastException on assignment
      // instead of being reported as missing.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The lookup searches only inside rootView, so the same image_view id used in other layouts
      // does not interfere.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Last check: reaching it means the first five were found, so a missing title gives id
      // R.id.title_text_view at the throw.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the six children are passed in the order they
      // were found.
      return new ViewContactBucketTypeBinding((ConstraintLayout) rootView, badgeView, button,
          descriptionTextView, imageView, subtitleTextView, titleTextView);
    }
    // Example: if badge_view and button exist but description_text_view does not, the break leaves
    // id at R.id.description_text_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
