/*
 * Binds the activity_announcement_groups layout, whose LinearLayout root holds an app bar, a
 * toolbar, an included progress layout, a MediciRecyclerView and two FrameLayouts. inflate turns
 * the resource into views and passes the root to bind. bind resolves each required child in a
 * fixed order and stops at the first one that is missing. The included progress layout is wrapped
 * in its own ViewToolbarProgressBinding, so its inner views are reached through
 * progressBarContainer.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class ActivityAnnouncementGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * This is the root view itself, not a separate child; bind assigns it from rootView without an
   * ID lookup.
   */
  @NonNull
  public final LinearLayout contentContainer;

  /**
   * Holds a binding for the included layout rather than a view; its root is found under the
   * progress_bar_container ID.
   */
  @NonNull
  public final ViewToolbarProgressBinding progressBarContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final FrameLayout topContainer;

  private ActivityAnnouncementGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout contentContainer,
      @NonNull ViewToolbarProgressBinding progressBarContainer,
      @NonNull MediciRecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnouncementGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnouncementGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens through addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_announcement_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnouncementGroupsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a failed lookup breaks out with id still set and the
    // exception can name the missing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, so this field cannot trigger the missing-view path.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.progress_bar_container;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // Delegates to the included layout's binding before the remaining outer lookups run; any
      // checks on that layout's children happen inside this call.
      ViewToolbarProgressBinding binding_progressBarContainer = ViewToolbarProgressBinding.bind(progressBarContainer);

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new ActivityAnnouncementGroupsBinding((LinearLayout) rootView, appBarLayout,
          contentContainer, binding_progressBarContainer, recyclerView, toolbar, toolbarContainer,
          topContainer);
    }
    // For example, if toolbar is absent, id equals R.id.toolbar at this point and the message ends
    // with its full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
