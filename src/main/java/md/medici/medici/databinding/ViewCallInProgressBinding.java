/*
 * Wraps a call indicator: a RelativeLayout root holding a duration text. inflate creates the
 * layout and passes it to bind. bind finds the text and exposes the root a second time as
 * callInProgressIndicatorView. If the text is absent, bind throws a NullPointerException naming
 * its id.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;

public final class ViewCallInProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView callDurationTextView;

  /**
   * Holds the same object as rootView, because bind takes it from the root.
   */
  @NonNull
  public final RelativeLayout callInProgressIndicatorView;

  private ViewCallInProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView callDurationTextView,
      @NonNull RelativeLayout callInProgressIndicatorView) {
    this.rootView = rootView;
    this.callDurationTextView = callDurationTextView;
    this.callInProgressIndicatorView = callInProgressIndicatorView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCallInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached indicator with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCallInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_call_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCallInProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // With only one lookup, a break here always reports call_duration_text_view.
    missingId: {
      id = R.id.call_duration_text_view;
      TextView callDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (callDurationTextView == null) {
        break missingId;
      }

      // The root is reused instead of looked up, because findChildViewById searches only below it.
      // The cast fails if the root is not a RelativeLayout.
      RelativeLayout callInProgressIndicatorView = (RelativeLayout) rootView;

      // Passes the root twice, as rootView and as callInProgressIndicatorView.
      return new ViewCallInProgressBinding((RelativeLayout) rootView, callDurationTextView,
          callInProgressIndicatorView);
    }
    // The resource name makes the missing view identifiable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
