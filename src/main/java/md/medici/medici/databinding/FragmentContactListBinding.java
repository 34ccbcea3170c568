/*
 * Holds typed references to the views of the fragment_contact_list layout, whose root is a
 * FrameLayout. The inflate methods build the view tree from that layout and pass its root to bind.
 * bind looks up thirteen required child views by id in a fixed order. It either returns a binding
 * holding all of them or throws, naming the first id it could not find. Callers reach the tree
 * itself through getRoot, and the public fields give direct access to each child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentContactListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView contactTypeImageView;

  @NonNull
  public final TextView emptyStateDescription;

  @NonNull
  public final TextView emptyStateTitle;

  @NonNull
  public final LinearLayout emptyStateView;

  @NonNull
  public final TextView pendingBadge;

  @NonNull
  public final ConstraintLayout pendingContainer;

  @NonNull
  public final TextView pendingHint;

  @NonNull
  public final ImageView pendingIcon;

  @NonNull
  public final TextView pendingTitle;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView searchTitle;

  /**
   * Private, so bind is the only way to create an instance, and every field is known to be
   * non-null once a binding exists.
   */
  private FragmentContactListBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView contactTypeImageView, @NonNull TextView emptyStateDescription,
      @NonNull TextView emptyStateTitle, @NonNull LinearLayout emptyStateView,
      @NonNull TextView pendingBadge, @NonNull ConstraintLayout pendingContainer,
      @NonNull TextView pendingHint, @NonNull ImageView pendingIcon,
      @NonNull TextView pendingTitle, @NonNull MediciRecyclerView recyclerView,
      @NonNull ConstraintLayout searchContainer, @NonNull ImageView searchIcon,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.contactTypeImageView = contactTypeImageView;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateTitle = emptyStateTitle;
    this.emptyStateView = emptyStateView;
    this.pendingBadge = pendingBadge;
    this.pendingContainer = pendingContainer;
    this.pendingHint = pendingHint;
    this.pendingIcon = pendingIcon;
    this.pendingTitle = pendingTitle;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.searchIcon = searchIcon;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is inflated without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, and bind receives that root. When attachToParent is true, the root is added by
    // hand, and a null parent then fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the exception can name the
    // view that was missing.
    int id;
    // Any lookup that returns null breaks out of this block to the throw below; reaching the
    // return means every required view was found.
    missingId: {
      id = R.id.contact_type_image_view;
      // Each lookup searches the views under rootView for the given id; the result is assigned to
      // the declared view type without a check here.
      ImageView contactTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeImageView == null) {
        break missingId;
      }

      id = R.id.empty_state_description;
      TextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.pending_badge;
      TextView pendingBadge = ViewBindings.findChildViewById(rootView, id);
      if (pendingBadge == null) {
        break missingId;
      }

      id = R.id.pending_container;
      ConstraintLayout pendingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingContainer == null) {
        break missingId;
      }

      id = R.id.pending_hint;
      TextView pendingHint = ViewBindings.findChildViewById(rootView, id);
      if (pendingHint == null) {
        break missingId;
      }

      id = R.id.pending_icon;
      ImageView pendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (pendingIcon == null) {
        break missingId;
      }

      id = R.id.pending_title;
      TextView pendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // rootView is cast only after all lookups succeed, so a root that is not a FrameLayout
      // raises a ClassCastException here.
      return new FragmentContactListBinding((FrameLayout) rootView, contactTypeImageView,
          emptyStateDescription, emptyStateTitle, emptyStateView, pendingBadge, pendingContainer,
          pendingHint, pendingIcon, pendingTitle, recyclerView, searchContainer, searchIcon,
          searchTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, if pending_badge
    // is absent, the first four lookups succeed, id is left at R.id.pending_badge, and the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
