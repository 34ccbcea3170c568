/*
 * Binds the doctors search result layout, whose root must be a LinearLayout, to typed fields.
 * inflate inflates R.layout.fragment_doctors_search_result and calls bind, which finds each
 * required child by id in alphabetical order and throws a NullPointerException naming the first
 * one missing. One field, toolbarProgress, is not a view but a nested ViewToolbarProgressBinding
 * built from the included view. contentContainer is the root itself, not a child.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentDoctorsSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * The same object as the private rootView, because bind casts the root into it instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final TextView locationTextView;

  @NonNull
  public final TextView nameTextView;

  /**
   * The app's MediciRecyclerView type, cast on assignment; a view with this id but another class
   * throws ClassCastException.
   */
  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final CardView toolbarCardView;

  /**
   * A binding for an included layout, not a view. Its views are reached through this object's own
   * fields or its getRoot.
   */
  @NonNull
  public final ViewToolbarProgressBinding toolbarProgress;

  private FragmentDoctorsSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout listContainer, @NonNull TextView locationTextView,
      @NonNull TextView nameTextView, @NonNull MediciRecyclerView recyclerView,
      @NonNull CardView toolbarCardView, @NonNull ViewToolbarProgressBinding toolbarProgress) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.listContainer = listContainer;
    this.locationTextView = locationTextView;
    this.nameTextView = nameTextView;
    this.recyclerView = recyclerView;
    this.toolbarCardView = toolbarCardView;
    this.toolbarProgress = toolbarProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root. Attaching happens below, and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_doctors_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorsSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block when a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Cast without a lookup, so id still names app_bar_layout. A non-LinearLayout root throws
      // ClassCastException instead of the missing-view error.
      LinearLayout contentContainer = (LinearLayout) rootView;

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.location_text_view;
      TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_card_view;
      CardView toolbarCardView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCardView == null) {
        break missingId;
      }

      id = R.id.toolbar_progress;
      // Found as a plain View because it is the root of an included layout. Its typed children
      // come from the nested bind call that follows.
      View toolbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgress == null) {
        break missingId;
      }
      ViewToolbarProgressBinding binding_toolbarProgress = ViewToolbarProgressBinding.bind(toolbarProgress);

      // The root is cast again for rootView, so getRoot and contentContainer return the same view.
      return new FragmentDoctorsSearchResultBinding((LinearLayout) rootView, appBarLayout,
          contentContainer, listContainer, locationTextView, nameTextView, recyclerView,
          toolbarCardView, binding_toolbarProgress);
    }
    // id holds whichever lookup failed; the resource name in package:type/entry form goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
