/*
 * Binds the event container item layout, whose root LinearLayout is the only view it exposes.
 * inflate inflates the layout and passes the result to bind. bind looks up no children, so it
 * cannot fail on a missing id; it only checks the root for null and casts it.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import md.medici.medici.R;

/**
 * Class using ViewBinding
 * for R.layout.item_chat_message_event_container view
 *
 */
public final class ItemChatMessageEventContainerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private ItemChatMessageEventContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageEventContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageEventContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or the addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_message_event_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageEventContainerBinding bind(@NonNull View rootView) {
    // Explicit check because no child lookup follows; without it a null root would pass both casts
    // and reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root itself, so container and getRoot refer to one LinearLayout; a root of
    // any other type throws ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    return new ItemChatMessageEventContainerBinding((LinearLayout) rootView, container);
  }
}
