/*
 * Binds layout_attachments_bar, a LinearLayout root with a MediciRecyclerView list and a title
 * text, to typed fields. inflate creates the tree and passes it to bind, which looks up both
 * children by ID and throws if either is absent. LayoutChatInputBinding also calls bind on the
 * attachments_bar view inside its own layout. That view must therefore be a LinearLayout carrying
 * these two children.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class LayoutAttachmentsBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout attachmentsBar;

  @NonNull
  public final MediciRecyclerView attachmentsList;

  @NonNull
  public final TextView attachmentsTitle;

  private LayoutAttachmentsBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attachmentsBar, @NonNull MediciRecyclerView attachmentsList,
      @NonNull TextView attachmentsTitle) {
    this.rootView = rootView;
    this.attachmentsBar = attachmentsBar;
    this.attachmentsList = attachmentsList;
    this.attachmentsTitle = attachmentsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentsBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentsBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so its layout params apply; adding the root to it is left to
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_attachments_bar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentsBarBinding bind(@NonNull View rootView) {
    // Breaking out of missingId leaves id pointing at the child that wasn't found.
    int id;
    missingId: {
      // Cast first, without a lookup. A root of another type throws ClassCastException before any
      // child is checked.
      LinearLayout attachmentsBar = (LinearLayout) rootView;

      id = R.id.attachments_list;
      MediciRecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsList == null) {
        break missingId;
      }

      id = R.id.attachments_title;
      TextView attachmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsTitle == null) {
        break missingId;
      }

      return new LayoutAttachmentsBarBinding((LinearLayout) rootView, attachmentsBar,
          attachmentsList, attachmentsTitle);
    }
    // id names whichever child was missing; if both were absent, it is attachments_list, since
    // that is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
