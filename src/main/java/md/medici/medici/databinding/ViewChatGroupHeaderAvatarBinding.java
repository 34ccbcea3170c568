/*
 * Wraps the view_chat_group_header_avatar layout in an object that holds its CardView root and the
 * single ImageView inside it. Both inflate overloads end in bind, which looks the image up by id
 * and then either builds the binding or throws an exception naming the id it could not find.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ViewChatGroupHeaderAvatarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Always non-null once built, because bind throws rather than construct a binding without it.
   */
  @NonNull
  public final ImageView imageView;

  private ViewChatGroupHeaderAvatarBinding(@NonNull CardView rootView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatGroupHeaderAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatGroupHeaderAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params, while the
    // call still returns the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.view_chat_group_header_avatar, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatGroupHeaderAvatarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView; any other root type throws
      // ClassCastException here.
      return new ViewChatGroupHeaderAvatarBinding((CardView) rootView, imageView);
    }
    // Reached only through the break, so id still holds the image id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
