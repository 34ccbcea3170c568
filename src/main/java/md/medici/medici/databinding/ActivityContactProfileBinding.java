/*
 * Provides typed references to the views of the contact profile layout. inflate creates the tree
 * from R.layout.activity_contact_profile and hands it to bind, which finds each required child and
 * wraps the included progress container in its own binding. The object is built only if all
 * lookups succeed; otherwise bind throws, naming the first missing view.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

/**
 * Only bind creates instances, and each field is assigned once.
 */
public final class ActivityContactProfileBinding implements ViewBinding {
  /**
   * The tree's root is a LinearLayout; coordinatorLayout is a separate child found by id, not the
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * This holds the included toolbar progress layout's binding rather than its view.
   */
  @NonNull
  public final ViewToolbarProgressBinding progressBarContainer;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final TextView specialtyTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final FrameLayout topContainer;

  private ActivityContactProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CardView bottomCard,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView imageView,
      @NonNull ViewToolbarProgressBinding progressBarContainer,
      @NonNull MediciRecyclerView recyclerView, @NonNull TextView specialtyTextView,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomCard = bottomCard;
    this.coordinatorLayout = coordinatorLayout;
    this.imageView = imageView;
    this.progressBarContainer = progressBarContainer;
    this.recyclerView = recyclerView;
    this.specialtyTextView = specialtyTextView;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the caller must add getRoot to the screen itself.
   */
  @NonNull
  public static ActivityContactProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached and added by hand afterwards. When attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static ActivityContactProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactProfileBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves the failing id for the
    // message below. For example, a missing image_view stops the search after app_bar, bottom_card
    // and coordinator_layout.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progress_bar_container;
      View progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }
      // The view is null-checked first and then wrapped by its own binding's bind.
      ViewToolbarProgressBinding binding_progressBarContainer = ViewToolbarProgressBinding.bind(progressBarContainer);

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.specialty_text_view;
      TextView specialtyTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialtyTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when every required view was found; the root is cast to LinearLayout and
      // throws ClassCastException if it is another type.
      return new ActivityContactProfileBinding((LinearLayout) rootView, appBar, bottomCard,
          coordinatorLayout, imageView, binding_progressBarContainer, recyclerView,
          specialtyTextView, toolbar, toolbarLayout, topContainer);
    }
    // Converts the failing id into its resource name so the exception identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
