/*
 * Binds view_collab_avatar, a layout made of one ShapeableImageView root with no bound children,
 * so the binding is just a typed holder for that root. inflate creates the view and then delegates
 * to bind, which checks for null and casts.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;

public final class ViewCollabAvatarBinding implements ViewBinding {
    @NonNull
    private final ShapeableImageView rootView;

    private ViewCollabAvatarBinding(@NonNull ShapeableImageView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ShapeableImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCollabAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCollabAvatarBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the result is the layout root, and the parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.view_collab_avatar, parent, false);
        // A true flag needs a non-null parent for this addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCollabAvatarBinding bind(@NonNull View rootView) {
        // This check still runs on a null despite the @NonNull annotation, and reports the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view is not a ShapeableImageView.
        return new ViewCollabAvatarBinding((ShapeableImageView) rootView);
    }
}
