/*
 * Binds the mode selector layout: a ConstraintLayout root holding photo and video mode text views.
 * inflate loads the layout and calls bind, which finds the two buttons by id and throws naming the
 * first one absent. The root is exposed both through getRoot and as modeLayout.
 */
package md.medici.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.camera.R;

public final class LayoutModeSelectorBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ConstraintLayout modeLayout;
   @NonNull
   public final TextView photoModeButton;
   @NonNull
   public final TextView videoModeButton;

   private LayoutModeSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout modeLayout, @NonNull TextView photoModeButton, @NonNull TextView videoModeButton) {
      this.rootView = rootView;
      this.modeLayout = modeLayout;
      this.photoModeButton = photoModeButton;
      this.videoModeButton = videoModeButton;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LayoutModeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LayoutModeSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the returned view is the layout root. A true attachToParent then
      // adds it to parent, which must not be null.
      View root = inflater.inflate(R.layout.layout_mode_selector, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LayoutModeSelectorBinding bind(@NonNull View rootView) {
      // The root needs no lookup, but the cast throws ClassCastException if it is not a
      // ConstraintLayout.
      ConstraintLayout modeLayout = (ConstraintLayout)rootView;
      int id = R.id.photo_mode_button;
      TextView photoModeButton = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (photoModeButton != null) {
         // id is updated before each lookup, so if video_mode_button is missing the message names
         // it rather than photo_mode_button.
         id = R.id.video_mode_button;
         TextView videoModeButton = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (videoModeButton != null) {
            // The root fills both the rootView and modeLayout parameters.
            return new LayoutModeSelectorBinding(modeLayout, modeLayout, photoModeButton, videoModeButton);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
