/*
 * Binds the inbox screen: a constraint-layout root with an empty-state container, an
 * unverified-state container, a swipe-refresh layout, a recycler view, a floating action button,
 * and an included status bar held as its own nested binding. bind resolves each child by id in
 * declaration order and throws naming the first id it cannot find. mainLayout is unlike the other
 * fields because it is the root view itself, so getRoot and mainLayout return the same object.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentInboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyViewContainer;

  /**
   * Refers to the same object as rootView; bind sets it from the root rather than finding it by
   * id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FloatingActionButton newChatFab;

  @NonNull
  public final MediciRecyclerView recyclerView;

  /**
   * A nested binding for the included status bar, not the bar's view.
   */
  @NonNull
  public final SnackbarPractitionerStatusBinding statusBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout unverifiedContainer;

  private FragmentInboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyViewContainer, @NonNull ConstraintLayout mainLayout,
      @NonNull FloatingActionButton newChatFab, @NonNull MediciRecyclerView recyclerView,
      @NonNull SnackbarPractitionerStatusBinding statusBar,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull FrameLayout unverifiedContainer) {
    this.rootView = rootView;
    this.emptyViewContainer = emptyViewContainer;
    this.mainLayout = mainLayout;
    this.newChatFab = newChatFab;
    this.recyclerView = recyclerView;
    this.statusBar = statusBar;
    this.swipeRefresh = swipeRefresh;
    this.unverifiedContainer = unverifiedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach off even when attaching is requested; the addView below
    // does the attaching and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_view_container;
      FrameLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      // There is no lookup or null check here; the root is cast directly. This step can fail only
      // with ClassCastException, and it runs before the remaining ids are checked, so a root of
      // the wrong type is reported even if later views are also missing.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.new_chat_fab;
      FloatingActionButton newChatFab = ViewBindings.findChildViewById(rootView, id);
      if (newChatFab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }
      // The status bar's binding is built before swipe_refresh and unverified_container are looked
      // up, so it is created even when one of those later lookups fails.
      SnackbarPractitionerStatusBinding binding_statusBar = SnackbarPractitionerStatusBinding.bind(statusBar);

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.unverified_container;
      FrameLayout unverifiedContainer = ViewBindings.findChildViewById(rootView, id);
      if (unverifiedContainer == null) {
        break missingId;
      }

      // rootView is cast again here, and it ends up as the same reference as mainLayout.
      return new FragmentInboxBinding((ConstraintLayout) rootView, emptyViewContainer, mainLayout,
          newChatFab, recyclerView, binding_statusBar, swipeRefresh, unverifiedContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
