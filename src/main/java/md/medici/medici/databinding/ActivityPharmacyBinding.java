/*
 * Wraps the views of the activity_pharmacy layout so callers reach them through typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child, fails on the first absent one, and only then constructs
 * the holder. getRoot gives back the tree's top LinearLayout, for use as the content view.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class ActivityPharmacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MediciRecyclerView recyclerView;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final EditText zipText;

  private ActivityPharmacyBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull MediciRecyclerView recyclerView, @NonNull EditText searchText,
      @NonNull FrameLayout topContainer, @NonNull EditText zipText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.searchText = searchText;
    this.topContainer = topContainer;
    this.zipText = zipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPharmacyBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so no container supplies layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPharmacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so the parent still supplies
    // layout params while attaching stays a separate step. Passing true with a null parent fails
    // at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pharmacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPharmacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, reported below.
    int id;
    // Checks run in field order and the first null wins. With back_button present but
    // recycler_view absent, id holds R.id.recycler_view at the break, and the message names that
    // resource.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MediciRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.zip_text;
      EditText zipText = ViewBindings.findChildViewById(rootView, id);
      if (zipText == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout; any other root throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityPharmacyBinding((LinearLayout) rootView, backButton, recyclerView,
          searchText, topContainer, zipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
