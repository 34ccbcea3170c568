/*
 * Wraps a layout that is a single TextView with no children. inflate creates it, optionally adds
 * it to a parent, and hands it to bind. bind rejects null and casts the root.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import md.medici.medici.R;

public final class ViewAnnouncementMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Stores the TextView itself, which getRoot returns directly.
   */
  private ViewAnnouncementMessageBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnnouncementMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached TextView without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnnouncementMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, it must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.view_announcement_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnnouncementMessageBinding bind(@NonNull View rootView) {
    // @NonNull is only a hint, so a null root is caught here with a NullPointerException naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new ViewAnnouncementMessageBinding((TextView) rootView);
  }
}
