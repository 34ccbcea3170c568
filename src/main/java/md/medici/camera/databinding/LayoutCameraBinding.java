/*
 * Holds typed references to the views of the camera screen layout, built either by inflating that
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * looks up nine required children by id and throws if any is absent, so every public field is
 * non-null once an instance exists. The root must be a ConstraintLayout, because bind casts it to
 * one.
 */
package md.medici.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.camera.AutoFitTextureView;
import md.medici.camera.CheckableImageButton;
import md.medici.camera.R;

public final class LayoutCameraBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageButton backButton;
   @NonNull
   public final FrameLayout bottomPanel2;
   @NonNull
   public final CheckableImageButton button;
   @NonNull
   public final CheckableImageButton cameraSwitch;
   @NonNull
   public final CheckableImageButton flashToggle;
   @NonNull
   public final Guideline guideline;
   @NonNull
   public final FrameLayout previewContainer;
   @NonNull
   public final View shutterView;
   @NonNull
   public final AutoFitTextureView textureView;

   private LayoutCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton, @NonNull FrameLayout bottomPanel2, @NonNull CheckableImageButton button, @NonNull CheckableImageButton cameraSwitch, @NonNull CheckableImageButton flashToggle, @NonNull Guideline guideline, @NonNull FrameLayout previewContainer, @NonNull View shutterView, @NonNull AutoFitTextureView textureView) {
      this.rootView = rootView;
      this.backButton = backButton;
      this.bottomPanel2 = bottomPanel2;
      this.button = button;
      this.cameraSwitch = cameraSwitch;
      this.flashToggle = flashToggle;
      this.guideline = guideline;
      this.previewContainer = previewContainer;
      this.shutterView = shutterView;
      this.textureView = textureView;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   /**
    * Convenience overload with no parent, so the root stays detached.
    */
   @NonNull
   public static LayoutCameraBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * The layout is inflated with attachToRoot false so the returned view is the layout's own root;
    * with true the inflater would return the parent, and bind would search the wrong tree. The
    * parent is still passed so its layout params apply. Attaching is then done by hand, which
    * needs a non-null parent whenever attachToParent is true.
    */
   @NonNull
   public static LayoutCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_camera, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LayoutCameraBinding bind(@NonNull View rootView) {
      // id is set again before each lookup, so when a check fails it names the missing view. The
      // lookups run in a fixed order, so only the first missing one is reported. Example: if
      // back_button is found but bottom_panel_2 is absent, id stays at R.id.bottom_panel_2.
      int id = R.id.back_button;
      ImageButton backButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
      if (backButton != null) {
         id = R.id.bottom_panel_2;
         FrameLayout bottomPanel2 = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (bottomPanel2 != null) {
            id = R.id.button;
            CheckableImageButton button = (CheckableImageButton)ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
               id = R.id.camera_switch;
               CheckableImageButton cameraSwitch = (CheckableImageButton)ViewBindings.findChildViewById(rootView, id);
               if (cameraSwitch != null) {
                  id = R.id.flash_toggle;
                  CheckableImageButton flashToggle = (CheckableImageButton)ViewBindings.findChildViewById(rootView, id);
                  if (flashToggle != null) {
                     id = R.id.guideline;
                     Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
                     if (guideline != null) {
                        id = R.id.preview_container;
                        FrameLayout previewContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                        if (previewContainer != null) {
                           id = R.id.shutter_view;
                           // shutterView is kept as a plain View, so no cast is applied to the
                           // view that carries this id.
                           View shutterView = ViewBindings.findChildViewById(rootView, id);
                           if (shutterView != null) {
                              id = R.id.texture_view;
                              AutoFitTextureView textureView = (AutoFitTextureView)ViewBindings.findChildViewById(rootView, id);
                              if (textureView != null) {
                                 return new LayoutCameraBinding((ConstraintLayout)rootView, backButton, bottomPanel2, button, cameraSwitch, flashToggle, guideline, previewContainer, shutterView, textureView);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; getResourceName turns the numeric id into a
      // readable name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
