/*
 * Binds a layout whose root is itself the duration TextView, so there are no children to look up
 * and bind cannot fail on a missing view. The same TextView is stored as rootView and as
 * durationTextView.
 */
package md.medici.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import md.medici.camera.R;

public final class LayoutRecordDurationBinding implements ViewBinding {
   @NonNull
   private final TextView rootView;
   @NonNull
   public final TextView durationTextView;

   private LayoutRecordDurationBinding(@NonNull TextView rootView, @NonNull TextView durationTextView) {
      this.rootView = rootView;
      this.durationTextView = durationTextView;
   }

   @Override
   @NonNull
   public TextView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LayoutRecordDurationBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LayoutRecordDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the TextView root is returned; attaching by hand needs a non-null
      // parent.
      View root = inflater.inflate(R.layout.layout_record_duration, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static LayoutRecordDurationBinding bind(@NonNull View rootView) {
      // A null root fails here with the name rootView; a root that is not a TextView fails at the
      // cast below.
      Objects.requireNonNull(rootView, "rootView");
      TextView durationTextView = (TextView)rootView;
      return new LayoutRecordDurationBinding(durationTextView, durationTextView);
   }
}
