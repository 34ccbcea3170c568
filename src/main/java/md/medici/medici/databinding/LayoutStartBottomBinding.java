/*
 * Wraps the start screen's bottom section: a LinearLayout holding a text label, a divider view and
 * a Material button. The inflate overloads create the layout and hand the root to bind. bind
 * resolves the three children in order and either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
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

import com.google.android.material.button.MaterialButton;

import md.medici.medici.R;

public final class LayoutStartBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areYouPatient;

  /**
   * Typed as a plain View, so any view class in the layout satisfies this lookup.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final MaterialButton downloadPatient;

  private LayoutStartBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView areYouPatient,
      @NonNull View delimiter, @NonNull MaterialButton downloadPatient) {
    this.rootView = rootView;
    this.areYouPatient = areYouPatient;
    this.delimiter = delimiter;
    this.downloadPatient = downloadPatient;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStartBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStartBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. If attachToParent is true, it is added to parent afterwards,
    // which then must not be null.
    View root = inflater.inflate(R.layout.layout_start_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStartBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported below.
    int id;
    // Each failed lookup breaks here with id still set to that lookup's id. For example, a missing
    // delimiter stops the search before download_patient is checked.
    missingId: {
      id = R.id.are_you_patient;
      TextView areYouPatient = ViewBindings.findChildViewById(rootView, id);
      if (areYouPatient == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.download_patient;
      // A view with this id that is not a MaterialButton passes the null check but fails on the
      // assignment with a ClassCastException.
      MaterialButton downloadPatient = ViewBindings.findChildViewById(rootView, id);
      if (downloadPatient == null) {
        break missingId;
      }

      // Construction happens only after all three lookups have succeeded. The root must be a
      // LinearLayout.
      return new LayoutStartBottomBinding((LinearLayout) rootView, areYouPatient, delimiter,
          downloadPatient);
    }
    // Converts the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
