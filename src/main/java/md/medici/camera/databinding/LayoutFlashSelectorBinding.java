/*
 * Holds typed references to the flash mode selector views: three option groups (auto, off, on),
 * each with a container, a button and a label, plus the root itself. inflate builds the root from
 * the layout resource and hands it to bind, which finds the nine child views by id and throws if
 * any is missing. The root must be a LinearLayout. It is stored twice, as the private rootView
 * returned by getRoot and as the public flashLayout.
 */
package md.medici.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.camera.R;

public final class LayoutFlashSelectorBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final LinearLayout flashAuto;
   @NonNull
   public final ImageButton flashAutoButton;
   @NonNull
   public final TextView flashAutoLabel;
   /**
    * Same object as rootView: the root itself, not a child found by lookup.
    */
   @NonNull
   public final LinearLayout flashLayout;
   @NonNull
   public final LinearLayout flashOff;
   @NonNull
   public final ImageButton flashOffButton;
   @NonNull
   public final TextView flashOffLabel;
   @NonNull
   public final LinearLayout flashOn;
   @NonNull
   public final ImageButton flashOnButton;
   @NonNull
   public final TextView flashOnLabel;

   private LayoutFlashSelectorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout flashAuto, @NonNull ImageButton flashAutoButton, @NonNull TextView flashAutoLabel, @NonNull LinearLayout flashLayout, @NonNull LinearLayout flashOff, @NonNull ImageButton flashOffButton, @NonNull TextView flashOffLabel, @NonNull LinearLayout flashOn, @NonNull ImageButton flashOnButton, @NonNull TextView flashOnLabel) {
      this.rootView = rootView;
      this.flashAuto = flashAuto;
      this.flashAutoButton = flashAutoButton;
      this.flashAutoLabel = flashAutoLabel;
      this.flashLayout = flashLayout;
      this.flashOff = flashOff;
      this.flashOffButton = flashOffButton;
      this.flashOffLabel = flashOffLabel;
      this.flashOn = flashOn;
      this.flashOnButton = flashOnButton;
      this.flashOnLabel = flashOnLabel;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LayoutFlashSelectorBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LayoutFlashSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching so the returned view is the layout root rather than the parent,
      // then attaches by hand; parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.layout_flash_selector, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LayoutFlashSelectorBinding bind(@NonNull View rootView) {
      // Each lookup first stores its id, so on failure id names the missing view. Lookups run in
      // order and stop at the first absent one. For example, if flash_auto_button is absent, the
      // message names flash_auto_button and nothing after it is checked.
      int id = R.id.flash_auto;
      LinearLayout flashAuto = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (flashAuto != null) {
         id = R.id.flash_auto_button;
         ImageButton flashAutoButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
         if (flashAutoButton != null) {
            id = R.id.flash_auto_label;
            TextView flashAutoLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (flashAutoLabel != null) {
               // flashLayout needs no lookup because it is the root. id is left unchanged here
               // because this step cannot give null, though the cast throws ClassCastException if
               // the root is not a LinearLayout.
               LinearLayout flashLayout = (LinearLayout)rootView;
               id = R.id.flash_off;
               LinearLayout flashOff = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
               if (flashOff != null) {
                  id = R.id.flash_off_button;
                  ImageButton flashOffButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                  if (flashOffButton != null) {
                     id = R.id.flash_off_label;
                     TextView flashOffLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (flashOffLabel != null) {
                        id = R.id.flash_on;
                        LinearLayout flashOn = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                        if (flashOn != null) {
                           id = R.id.flash_on_button;
                           ImageButton flashOnButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                           if (flashOnButton != null) {
                              id = R.id.flash_on_label;
                              TextView flashOnLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (flashOnLabel != null) {
                                 // rootView and flashLayout get the same reference, so getRoot()
                                 // and flashLayout return the same view.
                                 return new LayoutFlashSelectorBinding(flashLayout, flashAuto, flashAutoButton, flashAutoLabel, flashLayout, flashOff, flashOffButton, flashOffLabel, flashOn, flashOnButton, flashOnLabel);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached after a null lookup; getResourceName turns the numeric id into its readable
      // resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
