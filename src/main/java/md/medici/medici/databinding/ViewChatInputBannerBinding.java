/*
 * Binds view_chat_input_banner, whose only view is a TextView root, so the same object serves both
 * as getRoot and as blockingBanner. inflate builds that view and hands it to bind, which needs no
 * child lookup.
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

public final class ViewChatInputBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView as rootView, because the banner is the whole layout.
   */
  @NonNull
  public final TextView blockingBanner;

  private ViewChatInputBannerBinding(@NonNull TextView rootView,
      @NonNull TextView blockingBanner) {
    this.rootView = rootView;
    this.blockingBanner = blockingBanner;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatInputBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatInputBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the returned view is the layout root even when a parent is given;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_chat_input_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatInputBannerBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null can still arrive at runtime; it is rejected here
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView view = (TextView) rootView;
    return new ViewChatInputBannerBinding(view, view);
  }
}
