/*
 * Binds layout_avatar_container, a ConstraintLayout holding a ShapeableImageView avatar and an
 * online indicator image. inflate builds the views and calls bind. bind finds the avatar, casts
 * the root, then finds the indicator, throwing NullPointerException with the resource name of the
 * first child it cannot find. The result gives typed access to the avatar and indicator without
 * further lookups.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;

public final class LayoutAvatarContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Same object as rootView, exposed under the layout's root ID name.
   */
  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final ImageView onlineIndicator;

  private LayoutAvatarContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull ConstraintLayout avatarContainer,
      @NonNull ImageView onlineIndicator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarContainer = avatarContainer;
    this.onlineIndicator = onlineIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching follows the flag, while the parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.layout_avatar_container, parent, false);
    // Callers passing true must also pass a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarContainerBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // No lookup here, only the root itself, so this step cannot break out of the block.
      ConstraintLayout avatarContainer = (ConstraintLayout) rootView;

      id = R.id.online_indicator;
      ImageView onlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onlineIndicator == null) {
        break missingId;
      }

      return new LayoutAvatarContainerBinding((ConstraintLayout) rootView, avatar, avatarContainer,
          onlineIndicator);
    }
    // If avatar is absent, the indicator is never checked and the message names avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
