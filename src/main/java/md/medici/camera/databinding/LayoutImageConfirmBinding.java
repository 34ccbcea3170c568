/*
 * Holds typed references to the image confirmation screen: the captured image view, a border view,
 * done and retry buttons, a guideline and a space, all under a ConstraintLayout root. inflate
 * loads the layout and calls bind, which looks up six children by id and throws if any is missing,
 * so every field is set once construction succeeds. The root is stored both as rootView and as
 * imageConfirmLayout.
 */
package md.medici.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.camera.R;
import md.medici.camera.RevealBorderView;

public final class LayoutImageConfirmBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final Guideline guideline;
   @NonNull
   public final RevealBorderView imageBorderView;
   @NonNull
   public final ConstraintLayout imageConfirmLayout;
   @NonNull
   public final ImageButton imageDoneButton;
   @NonNull
   public final ImageButton imageRetryButton;
   @NonNull
   public final ImageView imageView;
   @NonNull
   public final Space space;

   private LayoutImageConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline, @NonNull RevealBorderView imageBorderView, @NonNull ConstraintLayout imageConfirmLayout, @NonNull ImageButton imageDoneButton, @NonNull ImageButton imageRetryButton, @NonNull ImageView imageView, @NonNull Space space) {
      this.rootView = rootView;
      this.guideline = guideline;
      this.imageBorderView = imageBorderView;
      this.imageConfirmLayout = imageConfirmLayout;
      this.imageDoneButton = imageDoneButton;
      this.imageRetryButton = imageRetryButton;
      this.imageView = imageView;
      this.space = space;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LayoutImageConfirmBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LayoutImageConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so inflate returns the layout root instead of the parent.
      // Attaching happens afterwards and needs a non-null parent.
      View root = inflater.inflate(R.layout.layout_image_confirm, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LayoutImageConfirmBinding bind(@NonNull View rootView) {
      // id tracks the lookup in progress, so if a check fails the exception names that view. For
      // example, a missing image_retry_button leaves id at R.id.image_retry_button and skips the
      // image_view and space lookups.
      int id = R.id.guideline;
      Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
      if (guideline != null) {
         id = R.id.image_border_view;
         RevealBorderView imageBorderView = (RevealBorderView)ViewBindings.findChildViewById(rootView, id);
         if (imageBorderView != null) {
            // The root is taken directly, not looked up. id is not updated because this step
            // cannot return null, and the cast fails if the root is not a ConstraintLayout.
            ConstraintLayout imageConfirmLayout = (ConstraintLayout)rootView;
            id = R.id.image_done_button;
            ImageButton imageDoneButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
            if (imageDoneButton != null) {
               id = R.id.image_retry_button;
               ImageButton imageRetryButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
               if (imageRetryButton != null) {
                  id = R.id.image_view;
                  ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (imageView != null) {
                     id = R.id.space;
                     Space space = (Space)ViewBindings.findChildViewById(rootView, id);
                     if (space != null) {
                        // The root reference is passed twice, once for getRoot() and once for
                        // imageConfirmLayout.
                        return new LayoutImageConfirmBinding((ConstraintLayout)rootView, guideline, imageBorderView, imageConfirmLayout, imageDoneButton, imageRetryButton, imageView, space);
                     }
                  }
               }
            }
         }
      }

      // Fallthrough for any null lookup, turning the numeric id into its resource name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
