/*
 * Holds typed references to the views of the activity_prescription layout, including a nested
 * binding for the button panel. inflate creates the tree and passes it to bind. bind resolves
 * children below the root one by one, breaking out on the first miss so that the thrown message
 * names that id. The content container is not looked up at all: it is the root RelativeLayout
 * itself, so the contentContainer field and getRoot return the same object.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

import md.medici.medici.R;

public final class ActivityPrescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested holder for the button panel's own views, built by LayoutButtonPanelBinding.bind from
   * the view found under R.id.button_panel.
   */
  @NonNull
  public final LayoutButtonPanelBinding buttonPanel;

  /**
   * Same instance as rootView. bind assigns it from the root rather than by id, so it can never be
   * reported missing.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final CardView imageCardView;

  @NonNull
  public final CardView photoCardView;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ShapeableImageView removePhotoView;

  @NonNull
  public final ImageView selectedPhotoImageView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topContainer;

  private ActivityPrescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LayoutButtonPanelBinding buttonPanel,
      @NonNull RelativeLayout contentContainer, @NonNull CardView imageCardView,
      @NonNull CardView photoCardView, @NonNull RelativeLayout photoLayout,
      @NonNull ShapeableImageView removePhotoView, @NonNull ImageView selectedPhotoImageView,
      @NonNull Toolbar toolbar, @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonPanel = buttonPanel;
    this.contentContainer = contentContainer;
    this.imageCardView = imageCardView;
    this.photoCardView = photoCardView;
    this.photoLayout = photoLayout;
    this.removePhotoView = removePhotoView;
    this.selectedPhotoImageView = selectedPhotoImageView;
    this.toolbar = toolbar;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true; the explicit addView below does
    // that, and a null parent with true fails there.
    View root = inflater.inflate(R.layout.activity_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // Order matters only for which id is reported. If both photo_layout and toolbar were absent,
    // the break at photo_layout fires first and toolbar is never checked.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_panel;
      // Looked up as a plain View because only the nested binding needs its type. A null here
      // breaks out with id still set to R.id.button_panel.
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so its outcome comes ahead of the
      // checks for image_card_view and the ids after it.
      LayoutButtonPanelBinding binding_buttonPanel = LayoutButtonPanelBinding.bind(buttonPanel);

      // Taken from the root without a lookup or null check. This cast and the one in the
      // constructor call below both require a RelativeLayout root; any other root throws
      // ClassCastException.
      RelativeLayout contentContainer = (RelativeLayout) rootView;

      id = R.id.image_card_view;
      CardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.photo_card_view;
      CardView photoCardView = ViewBindings.findChildViewById(rootView, id);
      if (photoCardView == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      RelativeLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.remove_photo_view;
      ShapeableImageView removePhotoView = ViewBindings.findChildViewById(rootView, id);
      if (removePhotoView == null) {
        break missingId;
      }

      id = R.id.selected_photo_image_view;
      ImageView selectedPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhotoImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      return new ActivityPrescriptionBinding((RelativeLayout) rootView, appBarLayout,
          binding_buttonPanel, contentContainer, imageCardView, photoCardView, photoLayout,
          removePhotoView, selectedPhotoImageView, toolbar, topContainer);
    }
    // Only reachable by a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
